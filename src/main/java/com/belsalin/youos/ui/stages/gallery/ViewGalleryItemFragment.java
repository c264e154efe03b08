/*
 * Shows one gallery item at full width with its description, tag chips, like count and author, and
 * lets the user like it, open the image full screen, open the author's profile, edit it, delete it
 * or ban its creator. The item comes from the launching intent or from saved state and is saved
 * again in onSaveInstanceState. Details are requested in onCreate, before onCreateView attaches
 * this fragment as the view of the three presenters, whose results come back through the View
 * callbacks below. The presenters are resumed, paused, unbound and destroyed in step with the
 * fragment lifecycle.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.model.rest.StageUserResponse;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.imageviewer.ImageActivity;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.belsalin.youos.ui.stages.generic.StageUserStatus;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Allows viewing a selected gallery item
 */
public class ViewGalleryItemFragment extends AbstractFragment
        implements GalleryStagePresenter.View,
        InterestPresenter.View, InterestChipLayout.InterestClickListener,
        StageUserPresenter.View {

    @Inject
    GalleryStagePresenter presenter;

    @Inject
    InterestPresenter interestPresenter;

    @Inject
    StageUserPresenter stageUserPresenter;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.author_image)
    ImageView authorImage;
    @BindView(R.id.authorName)
    TextView authorName;

    @BindView(R.id.item_details)
    ViewGroup itemDetails;
    @BindView(R.id.description)
    TextView descriptionTextView;
    @BindView(R.id.interestsLayout)
    InterestChipLayout interestsLayout;
    @BindView(R.id.likeAction)
    ItemStateButton likeAction;

    @Inject
    Picasso picasso;
    @Inject
    Session session;
    @Inject
    Database database;

    /**
     * One key for three places: the launching intent extra, the saved-state bundle and the edit
     * screen's result extra.
     */
    public static final String GALLERY_ITEM_KEY = "galleryItem";
    /**
     * Request code for the edit screen; onActivityResult only treats results that carry this code.
     */
    private static final int UPDATE_GALLERY_ITEM_REQUEST = 437;
    private GalleryItem galleryItem;
    /**
     * False until updateGalleryItemDetails reports the user's reaction; a like click sends its
     * negation.
     */
    private boolean isLikedByUser;
    /**
     * Null until details arrive with an author; while it is null, tapping the author image does
     * nothing.
     */
    private Role author;
    /**
     * Null until showInterest runs; after that it tracks the role's interests as chips are added
     * or removed.
     */
    private ArrayList<String> interests;
    /**
     * Made once in onCreate and reused for every author image load.
     */
    private Transformation bitmapTransformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before anything below reads presenter or session.
        fragmentComponent.inject(this);
        bitmapTransformation = new CircleBitmapTransformation();

        // First creation reads the item from the launching intent; a recreation reads the copy
        // saved in onSaveInstanceState, so edits and like counts survive rotation.
        if (savedInstanceState == null) {
            galleryItem = (GalleryItem) getIntentExtra(GALLERY_ITEM_KEY);
        } else {
            galleryItem = (GalleryItem) savedInstanceState.getSerializable(GALLERY_ITEM_KEY);
        }

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);
        // Details are requested before onCreateView attaches this fragment as the presenter's
        // view.
        presenter.getGalleryItemDetails(galleryItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_view_gallery_item, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        MenuItem banUserItem = menu.findItem(R.id.action_ban_user);

        // The creator gets delete and edit; for anyone else the items keep the visibility the menu
        // resource gives them, unless the admin branch below applies.
        if (session.getRoleId().equals(galleryItem.getCreatorId())) {
            deleteItem.setVisible(true);
            editItem.setVisible(true);
        }

        /* If this item was created by the current user and Im the stage
        admin, I should be able to delete it but no ban any user */
        if(getActivity().getIntent().getBooleanExtra("stageAdmin", false)
                && !session.getRoleId().equals(galleryItem.getCreatorId()))
        {
            // Example: with the stageAdmin extra true and a creator id that differs from the
            // session's role id, ban and delete show but edit does not.
            banUserItem.setVisible(true);
            deleteItem.setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_item_fragment, container, false);

        viewUnbinder = ButterKnife.bind(this, view);

        // The image load waits for a global layout pass instead of running here.
        ViewUtils.doOnLayout(view, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateImageView();
            }
        }, true);

        // Fills text, chips and likes from galleryItem, so the views bound by ButterKnife must
        // already exist.
        updateView();

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        // Views attach to the presenters only after binding, so callbacks can write to the bound
        // widgets.
        presenter.setView(this);
        interestPresenter.setView(this);
        interestsLayout.setInterestClickListener(this);
        stageUserPresenter.setView(this);

        return view;
    }

    /**
     * Also reused after an edit. Null or empty tags hide the chip row outright; otherwise the row
     * is filled later, when showInterest receives the role's interests.
     */
    private void updateView() {
        if (galleryItem.getTags() != null && !galleryItem.getTags().isEmpty()) {
            interestPresenter.getInterests();
        } else {
            interestsLayout.setVisibility(View.GONE);
        }

        // A null or empty name hides the whole details block, not just the text.
        itemDetails.setVisibility(galleryItem.getName() != null && !galleryItem.getName().isEmpty() ? View.VISIBLE : View.GONE);
        descriptionTextView.setText(galleryItem.getName());

        ViewUtils.formatUserReactions(likeAction, galleryItem.getNumReactions(), isLikedByUser, false);
    }


    final void updateImageView() {
        // Width comes from the screen, not the image view; on a 1080-pixel-wide screen both the
        // URL and the resize transformation get 1080.
        int screenW = ImageUtils.getScreenSize(getContext()).x;

        Uri imageUri = Uri.parse(ImageUtils.buildImageUrl(galleryItem.getUrl(), screenW));
        picasso.load(imageUri)
                .transform(new DynamicImageSizeBitmapTransformation(screenW))
                .into(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        interestPresenter.resume();
        stageUserPresenter.resume();
        // Logged on every resume, so returning from the edit or image screen counts again.
        AnalyticsHelper.logEvent("GALLERY_ITEM_DETAIL_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        interestPresenter.pause();
        stageUserPresenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here because the fragment can outlive its view; full teardown waits
        // for onDestroy.
        presenter.unbindView();
        interestPresenter.unbindView();
        stageUserPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        interestPresenter.destroy();
        stageUserPresenter.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current item, including any edit result and the like count written in
        // updateGalleryItemDetails.
        outState.putSerializable(GALLERY_ITEM_KEY, galleryItem);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item ids not listed below fall through to the superclass; every listed case reports
        // handled.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                getParentActivity().onBackPressed();
            }
            break;
            case R.id.action_edit: {
                Intent intent = CreateGalleryItemActivity.newIntent(getContext(), galleryItem);
                // Opens the edit screen with the current item; the updated item comes back through
                // onActivityResult.
                startActivityForResult(intent, UPDATE_GALLERY_ITEM_REQUEST);
            }
            break;
            case R.id.action_delete: {
                // The screen stays open until the presenter reports the deletion through
                // onGalleryItemDeleted.
                presenter.deleteGalleryItem(galleryItem.getId());
            }
            break;
            case R.id.action_ban_user:{
                // Bans the item's creator in the item's stage, using the banned status value.
                stageUserPresenter.updateStageUsersStatus(StageUserStatus.STATUS_BANNED.getStatus(),galleryItem.getCreatorId(),
                        galleryItem.getStageId());

            }
            break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showGalleryItems(List<GalleryItem> items, boolean readOnly) {
        // This screen shows a single item only; a list callback here throws.
        throw new AssertionError("showGalleryItems shouldn't be called in ViewGalleryItemFragment.");
    }

    @Override
    public void onGalleryItemDeleted(String itemId) {
        finishActivity();
    }

    @OnClick(R.id.imageView)
    public void openFullView() {
        // The full-screen viewer gets the raw item URL, not the width-sized one used above.
        Intent intent = ImageActivity.newIntent(getContext(), galleryItem.getUrl());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_GALLERY_ITEM_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful edit replaces the whole item with the one returned under
                // GALLERY_ITEM_KEY, then refreshes the text, chips and likes.
                galleryItem = (GalleryItem) data.getSerializableExtra(GALLERY_ITEM_KEY);
                updateView();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.likeAction)
    public void onLikeClicked() {
        // Guests are asked to register instead of reacting; others send the opposite of the
        // current state, so a liked item is sent false.
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            presenter.setUserReaction(galleryItem, !isLikedByUser);
        }
    }

    @OnClick(R.id.author_image)
    public void onAuthorImageClicked(){
        if(author != null) {
            startActivity(PublicProfileActivity.newIntent(getActivity(), author.getId()));
        }
    }

    // ------------------------ GalleryStagePresenter.View methods ------------------------

    @Override
    public void updateGalleryItemDetails(String itemId, int sumLikes, boolean isLikedByUser, Role author) {
        // The count is written into galleryItem so it is saved with the item; the like button is
        // then redrawn from it.
        this.isLikedByUser = isLikedByUser;

        galleryItem.setNumReactions(sumLikes);

        ViewUtils.formatUserReactions(likeAction, galleryItem.getNumReactions(), isLikedByUser, false);

        // Like updates come without an author, so the one from the details is kept.
        if(author != null) {
            this.author = author;
            // The author image is requested at the image view's current width and cropped with the
            // shared circle transformation.
            picasso.load(ImageUtils.buildRoleProfileImageUrl(author, authorImage.getWidth()))
                    .placeholder(R.drawable.person_placeholder)
                    .error(R.drawable.person_placeholder)
                    .transform(bitmapTransformation)
                    .into(authorImage);

            authorName.setText(getResources().getString(R.string.created_by, author.getPublicName()));
        }
    }

    // ------------------------ InterestPresenter.View methods ------------------------

    @Override
    public void showInterest(List<Interest> roleInterests) {
        // Example: tags [a, b, c] and role interests [b, d] give selections a=false, b=true,
        // c=false. Since b is common, a and c are left, so the chips read b, then a and c, with b
        // selected; d gets no chip. Order inside each group follows HashSet iteration.
        interests = new ArrayList<>();
        for (Interest i : roleInterests) {
            interests.add(i.getInterest());
        }

        // Copying into a set drops duplicate tags.
        Set<String> stageInterests = new HashSet<>(galleryItem.getTags());
        Map<String, Boolean> selections = new HashMap<>();
        for (String stageInterest : stageInterests) {
            selections.put(stageInterest, false);
        }

        Set<String> commonInterests = new HashSet<>();
        for (String i : interests) {
            if (selections.containsKey(i)) {
                selections.put(i, true);
                commonInterests.add(i);
            }
        }

        // Common tags are removed here so that no chip is listed twice.
        stageInterests.removeAll(commonInterests);

        List<String> finalInterests = new ArrayList<>(commonInterests.size() + stageInterests.size());
        finalInterests.addAll(commonInterests);
        finalInterests.addAll(stageInterests);

        interestsLayout.setInterests(finalInterests, selections);
        interestsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void interestsAdded(List<String> addedInterests) {
        // Runs when the presenter confirms an addition; the chip and the local list change
        // together.
        for (String value : addedInterests) {
            interestsLayout.setInterestSelected(value, true);
            interests.add(value);
        }
    }

    @Override
    public void interestsDeleted(List<String> deletedInterests) {
        for (String value : deletedInterests) {
            interestsLayout.setInterestSelected(value, false);
            // Removes one occurrence of the value from the local list.
            interests.remove(value);
        }
    }


    @Override
    public void onInterestClicked(String interest, boolean wasSelected) {
        // The clicked chip's prior state picks the call: unselected adds and selected deletes. The
        // chip itself changes only when interestsAdded or interestsDeleted comes back.
        ArrayList<String> selectedInterests = new ArrayList<>();
        selectedInterests.add(interest);

        if (!wasSelected) {
            interestPresenter.addInterests(selectedInterests);
        } else {
            interestPresenter.deleteInterests(selectedInterests);
        }
    }

    @Override
    public void onMoreInterestsClicked() {
        // Do nothing.
    }

    @Override
    public void showStageUsers(List<StageUserResponse.StageUser> stageUser) {
        //Do nothing
    }

    /**
     * A ban from the menu leaves this screen unchanged.
     */
    @Override
    public void stageUserStatusChanged() {
//Do Nothing
    }
}
