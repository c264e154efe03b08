/*
 * Lets the user describe an image and attach interest tags, then creates a new gallery item or
 * updates an existing one. onCreate picks the mode: an existing item in the launch extras means
 * edit mode, and otherwise the stage id and image URI come from the extras. After recreation, all
 * three values come from the saved bundle. Save goes through CreateGalleryItemPresenter, whose
 * callback builds the result intent. If the item has tags, they are first registered through
 * InterestPresenter, and only its interestsAdded callback sets RESULT_OK and closes the screen.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Interest;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.CreateStageInterestAdapter;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class CreateGalleryItemFragment extends AbstractFragment implements CreateGalleryItemPresenter.View,
        InterestChipLayout.SelectionChangeListener, InterestPresenter.View {

    /**
     * These keys have the same strings as the activity's extra names and also name the saved-state
     * entries.
     */
    public static final String STAGE_ID_KEY = "stageId";
    public static final String IMAGE_URI_KEY = "imageUri";
    public static final String EXISTING_ITEM_KEY = "existingGalleryItem";

    /**
     * Holds the result for the caller; the presenter callbacks build it and
     * galleryItemSuccessfullyUpdated hands it over.
     */
    Intent createdIntent;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.description)
    EditText descriptionTextView;

    @BindView(R.id.tagsTextView)
    EditText tagsTextView;

    @BindView(R.id.interests)
    InterestChipLayout interests;

    @BindView(R.id.addButton)
    ImageButton addTagButton;

    private CreateStageInterestAdapter interestAdapter;

    private String stageId;
    private Uri imageUri;
    /**
     * Non-null only in edit mode, and every create-versus-edit decision in this class tests it.
     */
    private GalleryItem existingGalleryItem;

    @Inject
    CreateGalleryItemPresenter presenter;

    @Inject
    InterestPresenter interestPresenter;

    @Inject
    Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView binds the presenters to this view.
        fragmentComponent.inject(this);

        // On first creation the values come from the launch extras; on recreation they come from
        // what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            existingGalleryItem = (GalleryItem) getIntentExtra(EXISTING_ITEM_KEY);
            if (existingGalleryItem != null) {
                stageId = existingGalleryItem.getStageId();
                // An edited item has no local file, so its image URI is built from the item's URL
                // and the screen width in pixels, for example 1080 on a 1080-px-wide screen.
                int actualImageSize = ImageUtils.getScreenSize(getActivity().getApplicationContext()).x;
                imageUri = Uri.parse(ImageUtils.buildImageUrl(existingGalleryItem.getUrl(), actualImageSize));
            } else {
                stageId = getIntentStringExtra(STAGE_ID_KEY);
                imageUri = (Uri) getIntentParcelableExtra(IMAGE_URI_KEY);
            }
        } else {
            stageId = savedInstanceState.getString(STAGE_ID_KEY);
            imageUri = savedInstanceState.getParcelable(IMAGE_URI_KEY);
            existingGalleryItem = (GalleryItem) savedInstanceState.getSerializable(EXISTING_ITEM_KEY);
        }

        // Without this call, onCreateOptionsMenu is not invoked and the save action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_gallery_item, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_save);
        // Save is re-enabled each time the menu is prepared, so nothing here blocks an empty
        // description or an empty tag list.
        item.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.create_gallery_item_fragment,
                container,
                /* attachToRoot= */
                false);

        // The @BindView fields are null until this call, and the returned unbinder is kept for
        // teardown.
        viewUnbinder = ButterKnife.bind(this, view);

        // The add-tag button is tied to whether the tag input is empty, with 0.5f passed as the
        // second setting.
        ViewUtils.disableViewOnEmptyText(tagsTextView, addTagButton, 0.5f);
        interestAdapter = new CreateStageInterestAdapter(getContext());
        // The adapter links the tag text input to the chip layout, and this fragment listens for
        // chip selection changes so it can scroll.
        interestAdapter.setInterestChipLayout(interests);
        interestAdapter.setTextInputView(tagsTextView);
        interests.setSelectionChangeListener(this);

        // Uses the screen width (the x of the screen size) so the loaded bitmap is sized to fill
        // the width.
        int imageSize = ImageUtils.getScreenSize(getContext()).x;
        picasso.load(imageUri)
                .transform(new DynamicImageSizeBitmapTransformation(imageSize))
                .into(imageView);

        // The host is cast to AppCompatActivity; the action bar can still be null, so it is
        // checked before use.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeAsUpIndicator(R.drawable.ic_close_white);
            if (existingGalleryItem != null) {
                actionbar.setTitle(R.string.edit_gallery_item_title);
            } else {
                actionbar.setTitle(R.string.create_gallery_item_title);
            }
        }

        // In edit mode the form is prefilled, and its tags are added to the chip layout as
        // selected.
        if (existingGalleryItem != null) {
            descriptionTextView.setText(existingGalleryItem.getName());
            interests.setInterests(existingGalleryItem.getTags(), true);
        }

        // The views are already bound, so any presenter callback from here on can use them;
        // onDestroyView makes the matching unbindView calls.
        presenter.setView(this);
        interestPresenter.setView(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Logs a different analytics event for edit mode and create mode.
        if (existingGalleryItem != null) {
            AnalyticsHelper.logEvent("UPDATE_GALLERY_ITEM_view");
        }
        else {
            AnalyticsHelper.logEvent("CREATE_GALLERY_ITEM_view");
        }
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
        presenter.unbindView();
        interestPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        interestPresenter.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores all three values so that the restore branch in onCreate finds them after
        // recreation.
        outState.putParcelable(IMAGE_URI_KEY, imageUri);
        outState.putString(STAGE_ID_KEY, stageId);
        outState.putSerializable(EXISTING_ITEM_KEY, existingGalleryItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing through the up/close button sets no result.
                finishActivity();

                break;
            case R.id.action_save:
                handleSaveAction();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }

        return isHandled;
    }

    protected void handleSaveAction() {
        // Turns any text still in the tag field into a chip first, so that getSelectedInterests
        // below includes it.
        interestAdapter.addCurrentInput();
        // Edit mode updates existingGalleryItem in place before the call, so onGalleryItemUpdated
        // returns the edited name and tags.
        if (existingGalleryItem != null) {
            existingGalleryItem.setName(descriptionTextView.getText().toString());
            existingGalleryItem.setTags(interests.getSelectedInterests());
            presenter.updateGalleryItem(existingGalleryItem.getId(), descriptionTextView.getText()
                            .toString(),
                    interests.getSelectedInterests(), null);
        } else {
            presenter.addGalleryItem(stageId, imageUri, descriptionTextView.getText()
                            .toString(),
                    interests.getSelectedInterests());
        }
    }

    @OnClick(R.id.addButton)
    public void addTag() {
        // Turns the typed tag text into a chip.
        interestAdapter.addCurrentInput();
    }

    @Override
    public void onGalleryItemAdded(GalleryItem item) {

        // The item returned by the presenter goes into the result, not the form values.
        createdIntent = new Intent();
        createdIntent.putExtra(CreateGalleryItemActivity.EXTRA_RESULT_GALLERY_ITEM, item);

        // For example, an item tagged with "a" and "b" goes through addInterests and closes only
        // when interestsAdded fires. An item with zero tags closes at once.
        if (item.getTags().size() > 0) {
            interestPresenter.addInterests(item.getTags());
        } else {
            galleryItemSuccessfullyUpdated();
        }
    }

    @Override
    public void onGalleryItemUpdated() {
        createdIntent = new Intent();
        createdIntent.putExtra(CreateGalleryItemActivity.EXTRA_RESULT_GALLERY_ITEM, existingGalleryItem);

        // This follows the same tag-first path as onGalleryItemAdded, using the locally edited
        // item.
        if (existingGalleryItem.getTags().size() > 0) {
            interestPresenter.addInterests(existingGalleryItem.getTags());
        } else {
            galleryItemSuccessfullyUpdated();
        }
    }

    @Override
    public void onSelectedInterestCountChanged(int selectedInterestCount) {
        // Every change in the chip selection scrolls to the bottom.
        scrollView.smoothScrollTo(0, scrollView.getBottom());
    }

    /**
     * Required by InterestPresenter.View, but this screen does not display interests.
     */
    @Override
    public void showInterest(List<Interest> interests) {

    }

    @Override
    public void interestsAdded(List<String> interests) {
        // Tags are registered, so the caller can now receive the result.
        galleryItemSuccessfullyUpdated();
    }

    @Override
    public void interestsDeleted(List<String> interests) {
    }

    /**
     * The result is set only while a parent activity exists.
     */
    public void galleryItemSuccessfullyUpdated() {
        if (getParentActivity() != null) {
            getParentActivity().setResult(Activity.RESULT_OK, createdIntent);
            finishActivity();
        }
        finishActivity();
    }
}
