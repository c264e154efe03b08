/*
 * Turns words typed into an EditText into interests for a Listener. When the text holds a space
 * after its first character, the input loses its "#" marks and is split on runs of spaces, each
 * word goes lowercased to the Listener, and the field is cleared. Both setTextInputView and
 * setListener are needed, since addCurrentInput does nothing while either is unset.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.belsalin.youos.R;

import java.nio.charset.Charset;

public class AddInterestAdapter implements TextWatcher {

    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    protected final Context context;
    protected EditText textInputView;
    protected Listener listener;

    public AddInterestAdapter(Context context) {
        this.context = context;
    }

    public void setTextInputView(EditText textInputView) {
        if (this.textInputView != null) {
            this.textInputView.removeTextChangedListener(this);
        }
        this.textInputView = textInputView;
        this.textInputView.addTextChangedListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textInputView != null) {
            // For "cat " the index is 3, so the input is committed. A leading space gives index 0
            // and is only trimmed, and that setText fires this method again on the trimmed text.
            int spaceIndex = textInputView.getText().toString().indexOf(' ');
            if (spaceIndex > 0) {
                addCurrentInput();
            } else if (spaceIndex == 0) {
                textInputView.setText(textInputView.getText().toString().trim());
            }
        }
    }

    public void addCurrentInput() {
        if (textInputView != null && listener != null) {
            // Trimming after dropping "#" keeps split from yielding an empty first word, so "#Cats
            // dogs" reports "cats" and "dogs".
            String input = textInputView.getText().toString().replace("#", "").trim();
            if (input.length() > 0) {

                boolean inputContainsEmojis = false;
                for (byte b : input.getBytes(CHARSET_UTF8)) {
                    // Only the lead byte of a four-byte UTF-8 sequence has all four top bits set,
                    // so this refuses any character above U+FFFF, which includes most emoji.
                    if ((b & 0xF0) == 0xF0) {
                        // we found an emoji
                        inputContainsEmojis = true;
                        Toast.makeText(context, context.getResources().getString(R.string.invalid_tagname_character), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                if (!inputContainsEmojis) {
                    String[] interests = input.split(" +");

                    for (String interest : interests) {
                        listener.onAddInterest(interest.toLowerCase());
                    }

                    // The cleared text has no space, so the afterTextChanged call it triggers adds
                    // nothing.
                    textInputView.setText("");
                } // else keep the current input for the user to adjust
            }
        }
    }

    public interface Listener {
        void onAddInterest(String interest);
    }
}
