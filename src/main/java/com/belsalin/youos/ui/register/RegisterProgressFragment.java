/*
 * Shows one status line while registration runs. The arguments set before display choose the
 * initial message, and updateProgressMessage can replace it later.
 */
package com.belsalin.youos.ui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractFragment;

public class RegisterProgressFragment extends AbstractFragment {
    private static final String KEY_PHONE_NUMBER = "RegisterProgressFragment.phoneNumber";
    private static final String KEY_STEP = "RegisterProgressFragment.step";

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Writes the phone number and step into the existing arguments bundle, keeping its other keys.
     * A new bundle is created and attached only when none exists.
     */
    public void setArguments(String phoneNumber, int step) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(KEY_PHONE_NUMBER, phoneNumber);
        arguments.putInt(KEY_STEP, step);
        if (arguments != getArguments()) {
            setArguments(arguments);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_guest_progress_fragment, container, false);

        viewUnbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Without a phone number key, the layout's default text stays. Steps 3 and 2 show fixed
        // messages. Any other step, including the default 1 when the key is missing, formats the
        // verify message with the number.
        if (args != null && args.containsKey(KEY_PHONE_NUMBER)) {
            String phoneNumber = args.getString(KEY_PHONE_NUMBER);
            int step = args.getInt(KEY_STEP, 1);

            if (step == 3) {
                textView.setText(R.string.registration_progress_password);
            } else if (step == 2) {
                textView.setText(R.string.registration_progress_code);
            } else {
                textView.setText(getResources().getString(R.string.registration_progress_verify, phoneNumber));
            }
        }

        return view;
    }

    /**
     * Requires the view to exist, since textView is only bound in onCreateView.
     */
    public void updateProgressMessage(String message) {
        textView.setText(message);
    }

}
