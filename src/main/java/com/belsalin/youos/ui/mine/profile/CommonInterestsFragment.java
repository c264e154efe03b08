/*
 * Shows the user's picture next to another person's picture, the interests they share, and the
 * other person's remaining interests; tapping a chip adopts or drops that interest. onCreate reads
 * the inputs from the host Activity's Intent extras, and onCreateView binds and fills the views.
 * Taps go to InterestPresenter. Its interestsAdded and interestsDeleted callbacks move tags
 * between the two lists and redraw both sections through updateCommonInterests. The presenter's
 * resume, pause, unbindView and destroy calls follow the matching fragment lifecycle calls.
 */
package com.belsalin.youos.ui.mine.profile;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CommonInterestsFragment extends AbstractFragment implements
        InterestChipLayout.InterestClickListener, InterestPresenter.View {

    public static final double DEFAULT_INTERESTS_RADIUS = 5000;
    @Inject
    InterestPresenter interestPresenter;
    @Inject
    Database database;
    @Inject
    Picasso picasso;
    @Inject
    Session session;
    @Inject
    BusProvider busProvider;
    @Inject
    ApiClient<YouosApi> youosApi;

    /**
     * Pixel size used both in the image URL request and in Picasso's resize, so the downloaded
     * picture matches the displayed size.
     */
    @BindDimen(R.dimen.medium_profile_image_size)
    int mediumProfileImageSize;

    @BindView(R.id.profileImage)
    ImageView profileImage;

    @BindView(R.id.otherProfileImage)
    ImageView otherProfileImage;

    @BindView(R.id.publicNameTextView)
    TextView publicNameView;

    @BindView(R.id.commonInterestsTitle)
    TextView commonInterestsTitle;

    @BindView(R.id.common_interests)
    InterestChipLayout commonInterestsLayout;

    @BindView(R.id.other_interests)
    InterestChipLayout otherInterestsLayout;

    @BindView(R.id.other_interests_container)
    View otherInterestsContainer;

    @BindView(R.id.other_interests_title)
    TextView otherInterestsTitle;

    @BindView(R.id.other_interests_subtitle)
    TextView otherInterestsSubtitle;

    /**
     * Working copies of the Intent extras. The presenter callbacks change the two lists in place,
     * and updateCommonInterests redraws from them.
     */
    private String name;
    private String imageUrl;
    private List<String> commonInterests;
    private List<String> otherInterests;

    /**
     * A single circle transformation shared by both profile picture loads.
     */
    private Transformation bitmapTransformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before anything touches the injected fields, such as the
        // presenter call in onCreateView.
        fragmentComponent.inject(this);

        // setParameters never reads savedInstanceState. Every value comes from getIntentExtra with
        // the keys of CommonInterestsActivity, so a recreated fragment starts again from the lists
        // the Intent was built with.
        setParameters(savedInstanceState);
        bitmapTransformation = new CircleBitmapTransformation();
    }

    private void setParameters(Bundle savedInstanceState) {
        name = (String) getIntentExtra(CommonInterestsActivity.EXTRA_NAME);
        imageUrl = (String) getIntentExtra(CommonInterestsActivity.EXTRA_IMAGEURL);
        // Unchecked cast. It relies on CommonInterestsActivity.newIntent having stored an
        // ArrayList of String.
        commonInterests = (List<String>) getIntentExtra(
                CommonInterestsActivity.EXTRA_COMMON_INTERESTS);
        otherInterests = (List<String>) getIntentExtra(
                CommonInterestsActivity.EXTRA_OTHER_INTERESTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.common_interests_fragment, container, false);
        // The Unbinder is kept in the inherited viewUnbinder field so the bound views can be
        // released later.
        viewUnbinder = ButterKnife.bind(this, v);
        // The presenter gets this view before any chip can be tapped; unbindView in onDestroyView
        // undoes this.
        interestPresenter.setView(this);

        // The cast requires an AppCompatActivity host. getSupportActionBar returns null when the
        // theme has no action bar, hence the check.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.common_interests);
        }

        // The other person's picture comes from the URL passed in the extras. The placeholder is
        // shown until the load finishes.
        picasso.load(ImageUtils.buildImageUrl(imageUrl, mediumProfileImageSize))
                .placeholder(R.drawable.person_placeholder)
                .resize(mediumProfileImageSize, mediumProfileImageSize)
                .transform(bitmapTransformation)
                .into(otherProfileImage);

        // The current user's picture is built from the session's role id instead of a passed URL.
        picasso.load(ImageUtils.buildProfileImageUrl(youosApi, session.getRoleId(),
                mediumProfileImageSize))
                .placeholder(R.drawable.person_placeholder)
                .resize(mediumProfileImageSize, mediumProfileImageSize)
                .transform(bitmapTransformation)
                .into(profileImage);

        // Both strings are format resources that take the other person's name as their argument.
        publicNameView.setText(getResources().getString(R.string.username_and_you, name));

        otherInterestsTitle.setText(getResources().getString(R.string.other_interests, name));

        commonInterestsLayout.setInterestClickListener(this);
        otherInterestsLayout.setInterestClickListener(this);

        // First fill of both chip sections. Later fills happen only from the presenter callbacks.
        updateCommonInterests();

        return v;
    }

    /**
     * The count picks the plural form and is also the format argument: three shared tags select
     * the form for 3 and print 3. The other section is hidden when its list is null or empty, for
     * example after the last remaining interest is adopted.
     */
    protected void updateCommonInterests() {
        commonInterestsTitle.setText(getResources()
                .getQuantityString(R.plurals.common_interests, commonInterests.size(),
                        commonInterests.size()));
        commonInterestsLayout.setInterests(commonInterests, true);

        if (otherInterests != null && !otherInterests.isEmpty()) {
            otherInterestsLayout.setInterests(otherInterests, false);
            otherInterestsContainer.setVisibility(View.VISIBLE);
        } else {
            otherInterestsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter lifecycle mirrors the fragment's: pause and resume around visibility, unbindView
     * when the views go, and destroy when the fragment itself goes.
     */
    @Override
    public void onPause() {
        super.onPause();
        interestPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        interestPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interestPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        interestPresenter.resume();
    }

    /**
     * Each tap sends a one-element list. Tapping an unselected tag "music" calls addInterests with
     * ["music"]. The two lists do not change here; they change only when the presenter reports
     * back through interestsAdded or interestsDeleted.
     */
    @Override
    public void onInterestClicked(String interest, boolean wasSelected) {
        List<String> selectedTags = Collections.singletonList(interest);
        if (!wasSelected) {
            interestPresenter.addInterests(selectedTags);
        } else {
            interestPresenter.deleteInterests(selectedTags);
        }
    }

    @Override
    public void onMoreInterestsClicked() {

    }

    @Override
    public void showInterest(List<Interest> interests) {

    }

    @Override
    public void interestsAdded(List<String> addedInterests) {
        // Moves the added tags from the other list to the common list. After "music" is added, the
        // common count in the title rises by one and "music" leaves the other section.
        otherInterests.removeAll(addedInterests);
        commonInterests.addAll(addedInterests);
        updateCommonInterests();
    }

    @Override
    public void interestsDeleted(List<String> deletedInterests) {
        // Mirror of interestsAdded: the deleted tags move back to the other list, and the other
        // section becomes visible if it was empty.
        commonInterests.removeAll(deletedInterests);
        otherInterests.addAll(deletedInterests);
        updateCommonInterests();
    }
}
