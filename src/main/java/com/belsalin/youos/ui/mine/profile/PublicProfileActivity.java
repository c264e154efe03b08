/*
 * Shows the public profile of the role whose id comes in the launching intent. onCreate injects
 * dependencies and binds views, then asks the profile presenter to load the role. The presenter
 * answers through showPublicProfile, which fills the header image, name, score, follow button and
 * the details tab. A second presenter handles following and reports back through
 * updateRoleSubscription and setRoleSubscriptions, which restyle the follow button. A two-page
 * pager holds a details fragment and a created-stages fragment, tracked through weak references,
 * and both presenters are bound in onCreate, paused and resumed with the activity, and unbound
 * then destroyed in onDestroy.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AbstractViewActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class PublicProfileActivity extends AbstractViewActivity implements PublicProfileActivityPresenter
        .View, AppBarLayout.OnOffsetChangedListener, FollowersPresenter.View {

    /**
     * Intent extra key written by newIntent and read by setParameters on first creation; its value
     * is the id of the role to show.
     */
    public static final String EXTRA_ROLE_ID = "com.belsalin.youos.ui.fragment.public_profile_activity.role_id";

    /**
     * Bundle keys written in onSaveInstanceState and read back in setParameters after recreation,
     * so each pair of put and get must use the same key.
     */
    private static final String PROFILE_ROLE_ID_KEY = "roleId";

    private static final String PROFILE_ROLE_SUBSCRIBED_BUNDLE_KEY = "roleSubscribed";
    private static final String PROFILE_ROLE_KEY = "role";
    private static final String PROFILE_SCORE_KEY = "profileScore";

    /**
     * Pager positions shared by getItem, the tab setup and getCurrentFragment; they must stay in
     * step with NUMBER_OF_FRAGMENTS, which is 2.
     */
    public static final int TAB_DETAILS = 0;
    public static final int TAB_CREATED = 1;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder viewUnbinder;
    /**
     * Per-activity graph built from the application component; it fills the injected fields below
     * before any view or presenter work.
     */
    private ActivityComponent activityComponent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.followingButton)
    TextView followingButton;

    /**
     * True only while the app bar is fully collapsed; updateTitle shows the role name only when
     * this is set.
     */
    private boolean showTitle;

    @BindView(R.id.tabs)
    ViewPager tabs;

    private String roleId;
    /**
     * Null until the presenter delivers a profile or saved state restores it; the menu action, the
     * title and updateProfileDetails check it before use.
     */
    private Role role;
    private boolean subscribedRole;
    private TabLayout.Tab detailsTab;
    private TabLayout.Tab createdTab;

    /**
     * Only ever set from saved state in this class, and saved only when not null.
     */
    private Double profileScore;

    @Inject
    PublicProfileActivityPresenter presenter;
    @Inject
    FollowersActivityPresenter followersPresenter;

    @Inject
    Session session;
    @Inject
    Picasso picasso;

    /**
     * Picasso transformation applied both to the role picture and to the placeholder in
     * showPublicProfile.
     */
    private CircleBitmapTransformation bitmapTransformation;

    /**
     * Screen width in pixels, passed to ImageUtils when building the profile image URL.
     */
    private int screenWidth;

    /**
     * Builds the intent callers use to open this screen; roleId becomes the profile to load unless
     * the activity is later rebuilt from saved state.
     */
    public static Intent newIntent(final Context context, final String roleId) {
        final Intent intent = new Intent(context, PublicProfileActivity.class);
        intent.putExtra(EXTRA_ROLE_ID, roleId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything else because presenter, followersPresenter, session and
        // picasso stay null until inject fills them.
        activityComponent = YouOSApplication.getAppComponent(this).plus(new
                ActivityModule());
        activityComponent.inject(this);

        screenWidth = ImageUtils.getScreenSize(getApplicationContext()).x;

        setContentView(R.layout.public_profile_activity);
        viewUnbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        final ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // The action bar title is blanked so the collapsing toolbar's title, driven by
            // updateTitle, is the only one shown.
            actionbar.setTitle("");
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // roleId must be set before the pager is built, since the created-stages page is made from
        // it, and before loadProfile uses it.
        setParameters(savedInstanceState);
        setupTabsWithViewPager();

        appBarLayout.addOnOffsetChangedListener(this);

        presenter.setView(this);
        followersPresenter.setView(this);

        // The result arrives later through showPublicProfile; this runs on every creation,
        // including after a restore that already brought back the role.
        presenter.loadProfile(roleId);

        bitmapTransformation = new CircleBitmapTransformation();
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // verticalOffset is 0 when expanded and reaches minus the total scroll range when fully
        // collapsed; with a range of 300, an offset of -300 shows the title while -299 hides it.
        showTitle = (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange());
        updateTitle();
    }

    /**
     * The title stays empty until the bar is collapsed and a role is loaded; showPublicProfile
     * calls this again so a bar already collapsed when data arrives still gets its title.
     */
    private void updateTitle() {
        if (!isFinishing()) {
            String title = "";
            if (showTitle && (role != null)) {
                title = role.getPublicName();
            }
            collapsingToolbarLayout.setTitle(title);
        }
    }

    /**
     * On a fresh start only the id comes from the intent; on recreation the id, role, follow state
     * and score are taken from the bundle.
     */
    private void setParameters(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            roleId = this.getIntent().getStringExtra(EXTRA_ROLE_ID);
        } else {
            roleId = savedInstanceState.getString(PROFILE_ROLE_ID_KEY);
            role = (Role) savedInstanceState.getSerializable(PROFILE_ROLE_KEY);
            subscribedRole = savedInstanceState.getBoolean(PROFILE_ROLE_SUBSCRIBED_BUNDLE_KEY);
            profileScore = (Double) (Object) savedInstanceState.getParcelable(PROFILE_SCORE_KEY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        followersPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        followersPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are unbound and destroyed before ButterKnife releases the views.
        super.onDestroy();

        presenter.unbindView();
        presenter.destroy();

        followersPresenter.unbindView();
        followersPresenter.destroy();

        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }
        activityComponent = null;
    }

    /**
     * Home finishes the screen. Private message shows the register dialog to guests; otherwise it
     * asks the presenter for the one-on-one stage id, answered in oneOnOneStageIdLoaded, and does
     * nothing if no role has loaded yet.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                result = true;
                break;
            case R.id.action_private_message:
                if (session.isUserGuest()) {
                    showRegisterGuestDialog();
                } else {
                    if (role != null) {
                        presenter.loadOneOnOneStageId(role.getId());
                    }
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setupTabsWithViewPager() {
        final PublicProfileActivity.ViewPagerAdapter adapter = new
                PublicProfileActivity.ViewPagerAdapter(
                getSupportFragmentManager());

        tabs.setAdapter(adapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(tabs);

        // Tab titles are set after setupWithViewPager, which builds the tab list from the adapter;
        // getTabAt relies on the adapter having two pages.
        detailsTab = tabLayout.getTabAt(TAB_DETAILS);
        detailsTab.setText(R.string.details);

        createdTab = tabLayout.getTabAt(TAB_CREATED);
        createdTab.setText(R.string.public_profile_created);

        detailsTab.select();
    }

    /**
     * Returns the fragment the adapter last instantiated at that index, or null if the pager never
     * made it, destroyed it or it was collected.
     */
    private AbstractFragment getCurrentFragment(final int fragmentIndex) {
        AbstractFragment currentFragment = null;
        if (tabs != null) {
            final PublicProfileActivity.ViewPagerAdapter adapter =
                    (PublicProfileActivity.ViewPagerAdapter) tabs.getAdapter
                    ();
            currentFragment = (AbstractFragment) adapter.getFragmentAt(fragmentIndex);
        }
        return currentFragment;
    }

    /**
     * Stores role and follow state first so updateTitle and updateProfileDetails see the new
     * values. With a picture, a URL sized to the screen width is loaded: success switches to
     * center crop, failure repositions the placeholder. Without one, the placeholder is loaded and
     * positioned the same way.
     */
    @Override
    public void showPublicProfile(final boolean subscribedValue, final Role roleValue,
                                  final Integer followerCount, final int followingCount) {
        this.role = roleValue;
        this.subscribedRole = subscribedValue;
        if (roleValue.getPicture() != null) {
            this.picasso.load(ImageUtils.buildRoleProfileImageUrl(roleValue, screenWidth))
                    .error(R.drawable.public_profile_pic_placeholder)
                    .transform(bitmapTransformation)
                    .fit()
                    .centerCrop()
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            prepareProfileImageForImage();
                        }

                        @Override
                        public void onError() {
                            prepareProfileImageForPlaceholder();
                        }
                    });
            // A tap opens the full picture; this listener is only added when the role has one.
            profileImage.setOnClickListener(v -> ImageUtils.openInImageViewer(this, roleValue.getPicture()));
        } else {
            this.picasso.load(R.drawable.public_profile_pic_placeholder)
                    .transform(bitmapTransformation)
                    .fit()
                    .centerCrop()
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            prepareProfileImageForPlaceholder();
                        }

                        @Override
                        public void onError() {
                            // Do nothing
                        }
                    });
        }

        userName.setText(roleValue.getPublicName());
        updateTitle();

        score.setText(ViewUtils.formatScore(roleValue.getScore()));
        score.setVisibility(View.VISIBLE);

        // followerCount is unboxed when passed to updateProfileDetails, which takes an int.
        updateFollowingStatus(roleValue, subscribedValue);
        updateProfileDetails(followerCount, followingCount);
    }

    /**
     * Called from the Picasso success callback; skipped once the activity is finishing.
     */
    protected void prepareProfileImageForImage() {
        if (!isFinishing()) {
            profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Draws the placeholder at its own size, centred across and with its top a quarter of the way
     * down. For a 400x300 view and a 100x80 drawable the target is left 150, top 75, right 250,
     * bottom 155, the same size as the drawable, so the matrix only translates.
     */
    protected void prepareProfileImageForPlaceholder() {
        if (!isFinishing()) {
            profileImage.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix imageMatrix = profileImage.getImageMatrix();

            int drawableWidth = profileImage.getDrawable().getIntrinsicWidth();
            int drawableHeight = profileImage.getDrawable().getIntrinsicHeight();
            RectF drawableRect = new RectF(0, 0, drawableWidth, drawableHeight);

            int viewWidth = profileImage.getWidth();
            int viewHeight = profileImage.getHeight();
            // Integer division truncates, so an odd width difference shifts the image half a pixel
            // left.
            RectF viewRect = new RectF((viewWidth - drawableWidth) / 2, (viewHeight / 4), (viewWidth + drawableWidth) / 2,
                    (viewHeight / 4) + drawableHeight);

            imageMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
            profileImage.setImageMatrix(imageMatrix);
        }
    }

    /**
     * The button is made visible only when the role is not the signed-in user's own; nothing here
     * hides it, so its starting visibility comes from the layout.
     */
    private void updateFollowingStatus(final Role roleValue, final boolean following) {
        if (!session.isCurrentUser(roleValue.getId())) {
            followingButton.setVisibility(View.VISIBLE);
        }

        if (following) {
            followingButton.setText(R.string.invitation_following);
            //noinspection deprecation
            followingButton.setBackground(getResources().getDrawable(R.drawable.following_label_rounded_corners));
            //noinspection deprecation
            followingButton.setTextColor(getResources().getColor(R.color.details_following));
        } else {
            followingButton.setText(R.string.invitation_follow);
            //noinspection deprecation
            followingButton.setBackground(getResources().getDrawable(R.drawable
                    .following_label_rounded_corners_disabled));
            //noinspection deprecation
            followingButton.setTextColor(getResources().getColor(R.color.details_not_following));
        }
    }

    /**
     * Guests get the register dialog; others toggle following through the followers presenter with
     * position 0, and the outcome returns through updateRoleSubscription.
     */
    @OnClick(R.id.followingButton)
    public void onFollowUser() {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            followersPresenter.toggleFollow(role, 0);
        }
    }

    /**
     * position is ignored because this screen shows one role.
     */
    @Override
    public void updateRoleSubscription(final boolean status, final int position) {
        this.subscribedRole = status;
        updateFollowingStatus(this.role, status);
    }

    /**
     * Picks this role's state out of the set of followed ids; ignored until a role has loaded.
     */
    @Override
    public void setRoleSubscriptions(final Set<String> subscribedRoleIds) {
        if (role != null) {
            updateRoleSubscription(subscribedRoleIds.contains(role.getId()), 0);
        }
    }

    /**
     * Opens the private chat with the stage id and the current role; the literal keys must match
     * what the chat screen reads.
     */
    @Override
    public void oneOnOneStageIdLoaded(final String stageId) {
        Intent intent = new Intent(this, PrivateTalkStageActivity.class);
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);
        intent.putExtra("com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole", role);

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_public_profile, menu);
        return true;
    }

    /**
     * Data reaches the details fragment only if the pager has already created it and ViewUtils
     * accepts it; otherwise this call leaves it unfilled.
     */
    private void updateProfileDetails(final int followerCount, final int followingCount) {
        final PublicProfileDetailsFragment details = (PublicProfileDetailsFragment) getCurrentFragment(TAB_DETAILS);
        if (ViewUtils.isValidFragment(details)) {
            if (role != null) {
                details.setData(this.role, followerCount, followingCount);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(PROFILE_ROLE_ID_KEY, roleId);
        outState.putSerializable(PROFILE_ROLE_KEY, role);
        outState.putBoolean(PROFILE_ROLE_SUBSCRIBED_BUNDLE_KEY, subscribedRole);
        if (profileScore != null) {
            outState.putDouble(PROFILE_SCORE_KEY, profileScore);
        }
    }

    /**
     * Supplies the two pages and records each live fragment so the activity can reach them;
     * because pages can be destroyed and restored, the record is kept in instantiateItem and
     * destroyItem.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private static final int NUMBER_OF_FRAGMENTS = 2;
        /**
         * Keyed by page position; values are weak references so the map never keeps a fragment
         * alive.
         */
        private WeakHashMap<Integer, WeakReference<Fragment>> fragments = new WeakHashMap<>();

        public ViewPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Called when the FragmentManager has no page for the position; the details page starts
         * empty until updateProfileDetails fills it, and any position other than 0 or 1 yields
         * null.
         */
        @Override
        public Fragment getItem(final int position) {
            final Fragment item;
            switch (position) {
                case TAB_DETAILS:
                    item = new PublicProfileDetailsFragment();
                    break;
                case TAB_CREATED:
                    item = PublicProfileCreatedStagesFragment.newInstance(roleId);
                    break;
                default:
                    item = null;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return NUMBER_OF_FRAGMENTS;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The parent returns restored fragments as well as new ones, so recording here rather
            // than in getItem also catches pages brought back after recreation.
            final Fragment fragment = (Fragment) super.instantiateItem
                    (container, position);
            fragments.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry keeps getFragmentAt from handing out a destroyed page.
            fragments.remove(position);
        }


        /**
         * Returns null both when no entry exists and when the referenced fragment has been
         * collected.
         */
        public Fragment getFragmentAt(final int index) {
            final WeakReference<Fragment> weakFragment = fragments.get(index);
            final Fragment toReturn;
            if (weakFragment != null) {
                toReturn = weakFragment.get();
            } else {
                toReturn = null;
            }
            return toReturn;
        }
    }
}
