/*
 * Shows one onboarding page: an image, an optional heading and a details text, all given as
 * resource ids. A factory method packs the ids into the arguments Bundle, onCreate copies them
 * into fields, and onCreateView inflates the layout, binds the views and fills them from those
 * fields. The two-argument factory marks the page as headingless, so onCreateView hides the
 * heading view instead of loading text for it.
 */
package com.belsalin.youos.ui.onboarding;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;

public class OnboardingFragment extends Fragment {

    //region Static members

    private static final String TAG = OnboardingFragment.class.getSimpleName();

    /**
     * These argument keys are shared by the factories and onCreate, so a value must be read under
     * the same key it was written with.
     */
    private static final String KEY_IMAGE = "image";
    private static final String KEY_HEADING = "heading";
    private static final String KEY_DETAILS = "details";
    private static final String KEY_NO_HEADING = "no_heading";

    //endregion

    //region Instance members

    protected int imageRes;
    protected int headingRes;
    protected int detailsRes;
    protected boolean noHeading;

    @BindView(R.id.onboarding_image)
    ImageView image;

    @BindView(R.id.onboarding_heading)
    TextView heading;

    @BindView(R.id.onboarding_details)
    TextView details;

    //endregion

    //region Static methods

    public static OnboardingFragment newInstance(@DrawableRes final int image, @StringRes final int heading, @StringRes final int details) {
        final OnboardingFragment fragmentFirst = new OnboardingFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, image);
        args.putInt(KEY_HEADING, heading);
        args.putInt(KEY_DETAILS, details);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Stores no heading id, so onCreate reads KEY_HEADING as 0. The KEY_NO_HEADING flag of 1 is
     * what keeps that 0 from ever reaching getString.
     */
    public static OnboardingFragment newInstance(@DrawableRes final int image, @StringRes final int details) {
        final OnboardingFragment fragmentFirst = new OnboardingFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, image);
        args.putInt(KEY_NO_HEADING, 1);
        args.putInt(KEY_DETAILS, details);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    //endregion

    //region Lifecycle methods

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        this.imageRes = args.getInt(KEY_IMAGE);
        this.headingRes = args.getInt(KEY_HEADING);
        this.detailsRes = args.getInt(KEY_DETAILS);
        // Defaults to 0 when absent, so pages from the three-argument factory get false; only the
        // exact value 1 counts as set.
        this.noHeading = args.getInt(KEY_NO_HEADING, 0) == 1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.onboarding_fragment, container, false);

        ButterKnife.bind(this, view);

        final Resources res = getResources();

        image.setImageDrawable(res.getDrawable(imageRes));

        // Hidden with GONE rather than INVISIBLE, so the heading takes no room in the layout.
        if(noHeading) {
            heading.setVisibility(View.GONE);
        } else {
            heading.setText(res.getString(headingRes));
        }

        details.setText(res.getString(detailsRes));

        return view;
    }

    //endregion
}
