/*
 * Links an EditText to an InterestChipLayout. Typing a space after a word turns the cleaned input
 * into selected chips, and tapping a chip removes it and puts its text back into the field.
 * setTextInputView and setInterestChipLayout register the adapter as the field's watcher and as
 * the layout's click listener, and addCurrentInput is skipped until both are set. Input is cleaned
 * and checked the same way as in AddInterestAdapter.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.belsalin.youos.R;

import java.nio.charset.Charset;

public class CreateStageInterestAdapter implements TextWatcher, InterestChipLayout.InterestClickListener {

    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    protected final Context context;
    protected EditText textInputView;
    protected InterestChipLayout interestChipLayout;

    public CreateStageInterestAdapter(Context context) {
        this.context = context;
    }

    public void setTextInputView(EditText textInputView) {
        if (this.textInputView != null) {
            this.textInputView.removeTextChangedListener(this);
        }
        this.textInputView = textInputView;
        this.textInputView.addTextChangedListener(this);
    }

    /**
     * Clears the old layout's click listener so taps on it no longer reach this adapter.
     */
    public void setInterestChipLayout(InterestChipLayout layout) {
        if (this.interestChipLayout != null) {
            this.interestChipLayout.setInterestClickListener(null);
        }
        this.interestChipLayout = layout;
        this.interestChipLayout.setInterestClickListener(this);
    }

    public boolean isEmpty() {
        // Counts selected chips only, and chips added here are always selected.
        return interestChipLayout.getSelectedInterests().size() <= 0;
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
            int spaceIndex = textInputView.getText().toString().indexOf(' ');
            if (spaceIndex > 0) {
                addCurrentInput();
            } else if (spaceIndex == 0) {
                textInputView.setText(textInputView.getText().toString().trim());
            }
        }
    }

    @Override
    public void onInterestClicked(String interest, boolean wasSelected) {
        // removeInterest throws when the layout has a chip cap, and returns false for text it does
        // not hold, which leaves the field untouched. Chips built from typed words hold no space,
        // so putting the text back does not commit it again right away.
        if (interestChipLayout.removeInterest(interest)) {
            textInputView.setText(interest);
        }
    }

    @Override
    public void onMoreInterestsClicked() {
    }

    public void addCurrentInput() {
        if (textInputView != null && interestChipLayout != null) {
            String input = textInputView.getText().toString().replace("#", "").trim();
            if (input.length() > 0) {

                boolean inputContainsEmojis = false;
                for (byte b : input.getBytes(CHARSET_UTF8)) {
                    // Refuses input that holds a four-byte UTF-8 lead byte, which means any
                    // character above U+FFFF.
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
                        // The layout lowercases the word, and a word already present is only
                        // marked selected, not duplicated.
                        interestChipLayout.addInterest(interest, true);
                    }

                    textInputView.setText("");
                } // else keep the current input for the user to adjust
            }
        }
    }
}
