/*
 * Shows the details of one stage: its description, follower gallery, organizer, and the user's
 * interests matched against the stage's tags, plus date and location for event stages. Two
 * presenters drive it. StageDetailsPresenter loads followers and calls back onFollowersLoaded.
 * InterestPresenter loads the user's interests into showInterest and reports changes through
 * interestsAdded and interestsDeleted. Views are bound in onCreateView, so setStage and setAuthor
 * must run only after that. The user's interest strings live in one list that chip clicks,
 * presenter callbacks and the common-interests screen all read or update.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.ui.mine.profile.CommonInterestsActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowerGallery;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowingGalleryListener;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

public class StageDetailsFragment extends AbstractFragment implements FollowingGalleryListener, StageDetailsPresenter.View, InterestChipLayout.InterestClickListener, InterestPresenter.View {

    public static final double DEFAULT_INTERESTS_RADIUS = 5000;
    /**
     * Threshold for the heading text in showInterest: with this many common interests or more, the
     * generic copy is shown whatever the stage type.
     */
    public static final int MAX_COMMON_INTERESTS = 5;

    @BindView(R.id.stage_description)
    TextView stageDescription;

    @BindView(R.id.organized_by)
    TextView organizedBy;

    @BindView(R.id.author_image)
    ImageView authorImage;

    @BindView(R.id.following_gallery)
    FollowerGallery followerGallery;

    @BindView(R.id.event_date_box)
    LinearLayout eventDateBox;

    @BindView(R.id.event_day)
    TextView eventDay;

    @BindView(R.id.event_month)
    TextView eventMonth;

    @BindView(R.id.event_location_container)
    LinearLayout eventLocationContainer;

    @BindView(R.id.event_location_details)
    TextView eventLocationDetails;

    @BindView(R.id.interests)
    InterestChipLayout interestsLayout;

    @BindView(R.id.interestLayout)
    View interestLayout;

    @BindView(R.id.commonInterestsText)
    TextView commonInterestsText;

    @Inject
    StageDetailsPresenter presenter;

    @Inject
    InterestPresenter interestPresenter;

    @Inject
    Session session;

    @Inject
    UserReactionsService userReactionsService;

    @Inject
    BusProvider busProvider;

    @Inject
    Picasso picasso;

    @Inject
    Database database;

    @Inject
    Position position;

    /**
     * Set through setStage. Most methods dereference it, and only updateCommonInterests,
     * onEventLocationClicked and onMoreInterestsClicked check it for null first.
     */
    private Stage stage;
    private Role author;

    private FlowLayout.LayoutParams moreInterestsLayoutParams;
    private Transformation bitmapTransformation;

    private SimpleDateFormat dayFormat;
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dateFormat;

    private List<Role> followers;
    /**
     * The user's interest strings, filled by showInterest and kept in step by interestsAdded and
     * interestsDeleted. It stays null until showInterest has run.
     */
    private List<String> interests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the presenters or any injected field below is used.
        fragmentComponent.inject(this);

        moreInterestsLayoutParams = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.default_half_margin);
        moreInterestsLayoutParams.setMargins(0, defaultMargin, defaultMargin, 0);

        bitmapTransformation = new CircleBitmapTransformation();
        // The three formats follow the device locale. They give a two-digit day, an abbreviated
        // month name, and, for the location line, a full date with day, full month name and
        // four-digit year.
        Locale current = getResources().getConfiguration().locale;
        dayFormat = new SimpleDateFormat("dd", current);
        monthFormat = new SimpleDateFormat("MMM", current);
        dateFormat = new SimpleDateFormat("dd. MMMM yyyy", current);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        interestPresenter.resume();
        // Reloads the user's interests each time the fragment resumes, so interest changes show up
        // here. Without a stage or tags, this only hides the section.
        updateCommonInterests();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stage_details_fragment, container, false);
        // Views must be bound before listeners are attached and before the presenters get a view
        // that can call back into these fields.
        viewUnbinder = ButterKnife.bind(this, view);
        followerGallery.setFollowingGalleryListener(this);
        interestsLayout.setInterestClickListener(this);
        presenter.setView(this);
        interestPresenter.setView(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        interestPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with setView in onCreateView, so the presenters stop calling into views that are
        // about to be released.
        presenter.unbindView();
        interestPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        interestPresenter.destroy();
    }

    /**
     * Requires a non-null stage and bound views, because onUpdateStage writes to them immediately.
     */
    public void setStage(Stage stage) {
        this.stage = stage;
        onUpdateStage();
    }

    private void onUpdateStage() {
        onUpdateFollowers();
        updateCommonInterests();
        stageDescription.setText(stage.getDescription());

        // Stage types are compared as strings against the event type's value. Any other type,
        // groups included, hides the date box and location and logs the community event.
        if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
            eventDay.setText(dayFormat.format(stage.getEventDateStart()));
            eventMonth.setText(monthFormat.format(stage.getEventDateStart()));
            // The distance runs from the stage position to the injected current position and is
            // shown in parentheses after the formatted date and place name.
            String distance = ViewUtils.getExactDistance(stage.getPosition(), position, getParentActivity());
            eventLocationDetails.setText(dateFormat.format(stage.getEventDateStart()) + " - " + stage.getPositionName() + " (" + distance + ")");
            eventDateBox.setVisibility(View.VISIBLE);
            eventLocationContainer.setVisibility(View.VISIBLE);
            AnalyticsHelper.logEvent("EVENT_DETAIL_view");
        } else {
            eventDateBox.setVisibility(View.GONE);
            eventLocationContainer.setVisibility(View.GONE);
            AnalyticsHelper.logEvent("COMMUNITY_DETAIL_view");
        }
    }

    private void updateCommonInterests() {
        // Only stages with at least one tag trigger a load; the result comes back through
        // showInterest.
        if (stage != null && stage.getTags() != null && !stage.getTags().isEmpty()) {
            interestPresenter.getInterests();
        } else {
            interestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInterest(List<Interest> interests) {
        // Keeps only the interest strings, so later add, delete and intersection steps work on
        // plain values.
        this.interests = new ArrayList<>(interests.size());
        for (Interest i : interests) {
            this.interests.add(i.getInterest());
        }

        // Example: tags a, b, c and user interests b, d give selections a=false, b=true, c=false
        // and common {b}. After b is removed, the rest is {a, c}, so the chips show b first, then
        // a and c in HashSet order. User interests that are not stage tags, like d, are ignored.
        Set<String> stageInterests = new HashSet<>(stage.getTags());
        Map<String, Boolean> selections = new HashMap<>();

        for (String stageInterest : stageInterests) {
            selections.put(stageInterest, false);
        }

        Set<String> commonInterests = new HashSet<>();
        for (Interest interest : interests) {
            String interestValue = interest.getInterest();
            if (selections.containsKey(interestValue)) {
                selections.put(interestValue, true);
                commonInterests.add(interestValue);
            }
        }

        // Remove all common interests from the stage interest set so that we are left with all the
        // other interests, and then create a list of interest where common interests appear first.
        stageInterests.removeAll(commonInterests);
        List<String> finalInterests = new ArrayList<>(commonInterests.size() + stageInterests.size());
        finalInterests.addAll(commonInterests);
        finalInterests.addAll(stageInterests);
        interestsLayout.setInterests(finalInterests, selections);

        // Set the correct copy depending on the number of common interests.
        if (commonInterests.size() >= MAX_COMMON_INTERESTS) {
            commonInterestsText.setText(getString(R.string.stage_details_common_interests));
        } else if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
            commonInterestsText.setText(getString(R.string.stage_details_common_interests_event));
        } else if (stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
            commonInterestsText.setText(getString(R.string.stage_details_common_interests_group));
        } else {
            commonInterestsText.setText(getString(R.string.stage_details_common_interests));
        }

        interestLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void interestsAdded(List<String> addedInterests) {
        // Assumes showInterest has already created the interests list.
        for (String value : addedInterests) {
            interestsLayout.setInterestSelected(value, true);
            interests.add(value);
        }
    }

    @Override
    public void interestsDeleted(List<String> deletedInterests) {
        for (String value : deletedInterests) {
            interestsLayout.setInterestSelected(value, false);
            // List.remove(Object) drops only the first matching entry.
            interests.remove(value);
        }
    }

    private void onUpdateAuthor() {
        // Needs author to be set. The placeholder covers both loading and a failed load, and the
        // image is cropped to a circle.
        picasso.load(ImageUtils.buildRoleProfileImageUrl(author, ImageUtils.PROFILE_SMALL_IMAGE_WIDTH))
                .placeholder(R.drawable.person_placeholder)
                .error(R.drawable.person_placeholder)
                .transform(bitmapTransformation)
                .into(authorImage);
        organizedBy.setText(getString(R.string.created_by, author.getPublicName()));
    }

    /**
     * Setter for follower lists
     */
    public void setFollowers(List<Role> followers) {
        // Only stores the list; unlike onFollowersLoaded, it does not update the gallery.
        this.followers = followers;
    }


    private void onUpdateFollowers() {
        // The follower list comes back later through onFollowersLoaded.
        presenter.loadFollowers(stage.getStageId());
    }

    @Override
    public void onFollowerClicked(Role follower) {
        startActivity(PublicProfileActivity.newIntent(getActivity(), follower.getId()));
    }

    @Override
    public void onMoreClicked(List<Role> roles) {
        // The passed roles are not used; the followers screen is opened with just the stage id.
        Intent intent = StageFollowersActivity.newIntent(getActivity(), stage.getStageId());
        startActivity(intent);
    }

    @Override
    public void onFollowersLoaded(List<Role> followers) {
        this.followers = followers;
        // The creator is removed from the same list object just stored in followers, so the field
        // excludes the creator too. An empty result hides the gallery; otherwise 7 is passed as
        // the visible cap.
        List<Role> followersWithoutOwnRole = removeCreatorRoleFromFollowers(followers);
        followerGallery.setRoles(followersWithoutOwnRole);
        if (followersWithoutOwnRole.size() > 0) {
            followerGallery.setMaxNumberOfVisibleRoles(7);
            followerGallery.setVisibility(View.VISIBLE);
        } else {
            followerGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Remove the stage creator from the follower list if present
     **/
    public List<Role> removeCreatorRoleFromFollowers(List<Role> followers) {
        // Only the first role matching the creator id is removed. The loop stops right after, so
        // it never continues iterating a list it has just changed. The list is modified in place
        // and returned.
        for (Role role : followers) {
            if (role.getId().equals(stage.getCreatorId())) {
                followers.remove(role);
                break;
            }
        }
        return followers;
    }

    /**
     * Setter for the role of the user who created this stage.
     */
    public void setAuthor(Role author) {
        this.author = author;
        onUpdateAuthor();
    }

    @OnClick(R.id.author_image)
    void onAuthorImageClicked() {
        // Needs setAuthor to have been called, since author is read without a null check.
        startActivity(PublicProfileActivity.newIntent(getActivity(), author.getId()));
    }

    @OnClick(R.id.event_location_details)
    @Optional
    public void onEventLocationClicked() {
        if(stage != null && stage.getPosition() != null && getParentActivity() != null){
            Utilities.openPositionInMaps(getParentActivity(),stage.getPosition(),stage.getPositionName());
        }
    }

    @Override
    public void onInterestClicked(String interest, boolean wasSelected) {
        // The presenter's add and delete calls take lists, so the clicked interest is wrapped in a
        // one-element list. An already selected chip means delete; otherwise add. This method
        // changes neither the chips nor the interests list; those change in interestsAdded and
        // interestsDeleted.
        ArrayList<String> selectedInterests = new ArrayList<>();
        selectedInterests.add(interest);
        if (!wasSelected) {
            interestPresenter.addInterests(selectedInterests);
        } else {
            interestPresenter.deleteInterests(selectedInterests);
        }
    }

    public Set<String> getCommonInterests() {
        // Intersection of stage tags and the user's interests: tags a, b, c with interests b, d
        // give {b}. The interests must already be loaded, because retainAll throws on a null
        // collection.
        Set<String> commonInterests = new HashSet<>(stage.getTags());
        commonInterests.retainAll(interests);
        return commonInterests;
    }

    @Override
    public void onMoreInterestsClicked() {
        if (stage != null) {
            Set<String> commonInterests = getCommonInterests();
            // Other interests are the stage tags left after the common ones are removed. Both sets
            // are copied into ArrayLists for the intent.
            Set<String> otherInterests = new HashSet<>(stage.getTags());
            otherInterests.removeAll(commonInterests);

            Intent intent = CommonInterestsActivity.newIntent(getContext(), stage.getTitle(), stage.getImage(), new ArrayList<>(commonInterests), new ArrayList<>(otherInterests));
            startActivity(intent);

        }
    }
}
