/*
 * Shows a six-page welcome pager with a dot indicator and a full-screen backdrop that crossfades
 * between one image per page while the user swipes. The page constants index the pager fragments
 * and the backdrop layers alike, so page n shows fragment n over layer n. Page scrolls drive the
 * crossfade, and page selection and resume log an analytics event naming the page. Two buttons
 * leave onboarding: sign up opens GetStartedActivity, and log in opens the existing-number login,
 * pre-filled with a phone number saved earlier.
 */
package com.belsalin.youos.ui.onboarding;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractViewActivity;
import com.belsalin.youos.ui.common.PagerCrossfadeTransitionDrawable;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity extends AbstractViewActivity implements ViewPager.OnPageChangeListener {

    /**
     * Must equal the number of page constants below. The adapter and backdrop switches return null
     * or 0 for any index outside 0 to 5.
     */
    private static final int ONBOARDING_PAGE_COUNT = 6;

    private static final int ONBOARDING_PAGE_SPLASH = 0;

    private static final int ONBOARDING_PAGE_IN_COMMON = 1;

    private static final int ONBOARDING_PAGE_MATCH = 2;

    private static final int ONBOARDING_PAGE_CREATE = 3;

    private static final int ONBOARDING_PAGE_INTERESTS = 4;

    private static final int ONBOARDING_PAGE_MOMENTS = 5;


    @BindView(R.id.pages)
    ViewPager pages;
    @BindView(R.id.pages_indicator)
    CircleIndicator pagesIndicator;

    @BindView(R.id.backdrop)
    ImageView backdrop;

    protected PagerCrossfadeTransitionDrawable backdropDrawable;


    @TargetApi(21)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout-behind-status-bar flags and setStatusBarColor are only used on API 21 and
        // above. Older devices keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color_overlay));
        }
        setContentView(R.layout.onboarding_activity);
        // Views must be bound before the pager, indicator and backdrop below are touched.
        ButterKnife.bind(this);
        pages.setAdapter(new OnboardingViewPagerAdapter(getSupportFragmentManager()));
        // The pager keeps up to four pages on each side of the current one. From page 0, pages 0
        // to 4 stay alive and page 5 is created when approached.
        pages.setOffscreenPageLimit(4);
        // The indicator is attached after the adapter is set, so it reads the page count from it.
        pagesIndicator.setViewPager(pages);
        pages.addOnPageChangeListener(this);
        backdropDrawable = createBackdropDrawable();
        backdrop.setImageDrawable(backdropDrawable);
    }

    @SuppressWarnings("deprecation")
    protected PagerCrossfadeTransitionDrawable createBackdropDrawable() {
        Drawable[] layers = new Drawable[ONBOARDING_PAGE_COUNT];
        Resources res = getResources();
        for (int i = 0; i < ONBOARDING_PAGE_COUNT; i++) {
            @DrawableRes int drawable = getDrawableResourceForPage(i);
            layers[i] = res.getDrawable(drawable);
            // Centre gravity draws a bitmap at its own size in the middle of the view instead of
            // stretching it to the bounds.
            if (layers[i] instanceof BitmapDrawable) {
                ((BitmapDrawable)layers[i]).setGravity(Gravity.CENTER);
            }
        }
        return new PagerCrossfadeTransitionDrawable(layers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against views that were never bound. The event name carries the current index,
        // for example WELCOME_PAGE_2.
        if (pages != null) {
            AnalyticsHelper.logEvent("WELCOME_PAGE_" + pages.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Logged after the base class handles back, which leaves this first screen.
        AnalyticsHelper.logEvent("app_closed");
    }

    @DrawableRes
    protected int getDrawableResourceForPage(int pageNumber) {
        switch (pageNumber) {
            case ONBOARDING_PAGE_SPLASH:
                return R.drawable.onboarding_01;

            case ONBOARDING_PAGE_IN_COMMON:
                return R.drawable.onboarding_02;

            case ONBOARDING_PAGE_MATCH:
                return R.drawable.onboarding_03;

            case ONBOARDING_PAGE_CREATE:
                return R.drawable.onboarding_04;

            case ONBOARDING_PAGE_INTERESTS:
                return R.drawable.onboarding_05;

            case ONBOARDING_PAGE_MOMENTS:
                return R.drawable.onboarding_06;

        }
        // The backdrop loop only asks for pages 0 to 5, so it never gets this fallback.
        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the current page, the next page clamped to the last index, and the swipe
        // fraction. Halfway from page 2 to 3 gives (2, 3, 0.5); on page 5 it gives (5, 5, offset).
        backdropDrawable.updatePosition(position, Math.min(position + 1, ONBOARDING_PAGE_MOMENTS), positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Fires once per settled page change, in addition to the event logged on resume.
        AnalyticsHelper.logEvent("WELCOME_PAGE_" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.btn_sign_up)
    protected void onSignUpButtonClicked() {
        showActivity(GetStartedActivity.class);
    }

    @OnClick(R.id.btn_login)
    public void onLogInButtonClicked() {
        // The stored number is null when none was saved, and the login screen then gets a null
        // phone extra.
        String prevEntered = getSharedPreferences("EnterProfileInfoFragment.SharedPreferences", MODE_PRIVATE).getString("EnterProfileInfoFragment.phoneNumber", null);

        Intent intent = new Intent(this, LoginWithExistingNumberActivity.class);
        intent.putExtra("LoginWithExistingNumberFragment.phone", prevEntered);
        intent.putExtra("LoginWithExistingNumberFragment.phoneEditable", true);
        // The login screen is always started with the fixed country code "+49" and an editable
        // phone field.
        intent.putExtra("LoginWithExistingNumberFragment.countryCode","+49");
        startActivity(intent);
    }

    /**
     * Being static, the adapter holds no reference to the activity. FragmentPagerAdapter keeps
     * created fragments in the FragmentManager, so getItem is only called for pages not yet
     * created.
     */
    private static class OnboardingViewPagerAdapter extends FragmentPagerAdapter {

        public OnboardingViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case ONBOARDING_PAGE_SPLASH:
                    // The splash page uses the overload without a heading string, unlike the five
                    // feature pages.
                    return OnboardingFragment.newInstance(R.drawable.splash_feature_img, R.string.onboarding_splash_details);

                case ONBOARDING_PAGE_IN_COMMON:
                    return OnboardingFragment.newInstance(R.drawable.in_common_feature_img, R.string.onboarding_in_common_heading,
                            R.string.onboarding_in_common_details);

                case ONBOARDING_PAGE_MATCH:
                    return OnboardingFragment.newInstance(R.drawable.match_feature_img, R.string.onboarding_match_heading,
                            R.string.onboarding_match_details);

                case ONBOARDING_PAGE_CREATE:
                    return OnboardingFragment.newInstance(R.drawable.create_feature_img, R.string.onboarding_create_heading,
                            R.string.onboarding_create_details);

                case ONBOARDING_PAGE_INTERESTS:
                    return OnboardingFragment.newInstance(R.drawable.interests_feature_img, R.string.onboarding_interests_heading,
                            R.string.onboarding_interests_details);

                case ONBOARDING_PAGE_MOMENTS:
                    return OnboardingFragment.newInstance(R.drawable.moments_feature_img, R.string.onboarding_moments_heading,
                            R.string.onboarding_moments_details);
            }
            // getCount limits positions to 0 to 5, so the pager never reaches this null.
            return null;
        }

        @Override
        public int getCount() {
            return ONBOARDING_PAGE_COUNT;
        }
    }
}
