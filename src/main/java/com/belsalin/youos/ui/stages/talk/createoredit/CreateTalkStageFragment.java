/*
 * Collects a title, description, image, tags and privacy settings, plus a date and location for
 * events, and hands them to the injected presenter to create a new group or event or to edit the
 * stage passed in the intent. onCreate picks its starting values from the intent extras, the saved
 * instance state or the edited stage. onCreateView binds the fragment's views, and
 * onActivityCreated looks up the save button and header views that belong to the hosting activity.
 * Every change runs updateStates, which recomputes the save button's label and whether it is
 * enabled. Image, location and privacy choices come back through onActivityResult, and a create
 * ends when a matching TaskCompletedEvent arrives on the Otto bus.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.events.TaskCompletedEvent;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.SquareLayout;
import com.belsalin.youos.ui.common.components.CreateStageInterestAdapter;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.places.SelectLocationActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Fragment for creating or editing a group or event stage.
 */
public class CreateTalkStageFragment
    extends AbstractFragment
    implements CreateTalkStagePresenter.View, InterestChipLayout.SelectionChangeListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * IS_EVENT and STAGE_PRIVACY_SETTINGS_KEY are also sent as extras to the privacy settings
     * screen; most of the other keys name values written by onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String IS_EVENT = "event";
    public static final String EVENT_DATE_KEY = "eventDate";
    public static final String EVENT_POSITION_KEY = "eventPosition";
    public static final String IS_EDIT_KEY = "isEdit";
    public static final String EXTRA_STAGE = "stage";
    public static final String EXTRA_INVITATION = "invitation";
    public static final String OLD_STAGE_PRIVACY_SETTINGS_KEY = "oldStagePrivacySettings";
    public static final String STAGE_PRIVACY_SETTINGS_KEY = "stagePrivacySettings";
    public static final String IMAGE_URI_KEY = "imageUri";
    public static final String NEXT_IMAGE_URI_BUNDLE_KEY = "nextImageUri";
    public static final String IMAGE_CHANGED_KEY = "imageChanged";
    public static final String TEXT_KEY = "text";
    private static final int MAX_TEXT_LENGTH = 5000;
    /**
     * These request codes are what onActivityResult uses to tell which screen returned, so the
     * three values must stay distinct.
     */
    private static final int SELECT_IMAGE_FILE = 0;
    private static final int SELECT_LOCATION = 1;
    protected static final int REQUEST_CODE_PRIVACY_SETTINGS = 10;

    public static final String EXTRA_TALK_TYPE = "talkType";

    /**
     * Part of the hosting activity's layout, not this fragment's; it is looked up in
     * onActivityCreated and stays null before that, which is why updateStates checks it.
     */
    Button saveButton;

    @Inject
    CreateTalkStagePresenter presenter;
    @Inject
    Bus bus;
    @Inject
    Picasso picasso;

    @BindView(R.id.title) EditText titleTextView;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.description) EditText descriptionTextView;
    @BindView(R.id.eventDate) EditText eventDateTextView;
    @BindView(R.id.tagsTextView) EditText tagsTextView;
    @BindView(R.id.interests) InterestChipLayout interests;
    @BindView(R.id.addButton) ImageButton addTagButton;
    @BindView(R.id.chooseImageButton) ImageView chooseImageButton;
    @BindView(R.id.invitationGroup) ViewGroup invitationGroup;
    @BindView(R.id.positionText) EditText positionText;
    @BindView(R.id.titleLayout) TextInputLayout titleInputLayout;
    @BindView(R.id.descriptionInputLayout) TextInputLayout descriptionInputLayout;

    /**
     * Header views from the activity's layout, also looked up in onActivityCreated.
     */
    TextView stageTitle;
    TextView stageSubtitle;
    ImageView imageView;
    SquareLayout onboardingContainer;
    /**
     * Task id returned by the presenter when a create is queued; it stays -1 until then, and
     * onTaskCompleted only reacts to events carrying this id.
     */
    private long taskId = -1L;

    /**
     * Either the edited stage's image URL, a picked or captured image, or null; being non-null
     * shows the header image, changes the save label and lets the description be empty.
     */
    private Uri imageUri;
    /**
     * File reserved before the image chooser opens so a camera capture has somewhere to go; kept
     * across state saves and dropped when the chooser returns without RESULT_OK.
     */
    private ImageUtils.NextImageFile nextImageFile;
    /**
     * Passed to editTalk to say whether the image differs from the stage's; set true when an image
     * is chosen or removed.
     */
    private boolean imageChanged;
    // only use when updating the stage for it to update image url for the next change
    private boolean extendImageUriWithWidth = false;
    private boolean showCameraOptionMenu = true;
    private String parentStageId;
    private boolean isEvent;
    /**
     * Event start as epoch milliseconds, or null while no date is chosen.
     */
    private Long eventDate;
    private Position eventPosition;
    private boolean isEditMode = false;
    private CircleBitmapTransformation bitmapTransformation;
    private Stage stage;
    private Invitation invitation;
    private CreateStageInterestAdapter interestAdapter;
    /**
     * Number of selected interest chips, updated by onSelectedInterestCountChanged and read by
     * updateStates.
     */
    private int interestCount;

    /**
     * Settings currently chosen; replaced whenever the privacy screen returns a result.
     */
    private StagePrivacySettings stagePrivacySettings;
    /**
     * Settings the screen started with (the stage's own when editing, defaults otherwise), passed
     * to the presenter together with the current ones.
     */
    private StagePrivacySettings oldStagePrivacySettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first because bus is used at the end of this method.
        fragmentComponent.inject(this);

        stagePrivacySettings = new StagePrivacySettings();
        oldStagePrivacySettings = new StagePrivacySettings();
        // The presence of a stage in the intent is what switches the fragment into edit mode.
        stage = (Stage) getIntentExtra(EXTRA_STAGE);
        if (stage != null) {
            isEditMode = true;
        }
        parentStageId = getIntentStringExtra("parent_stage_id");
        invitation = (Invitation) getIntentExtra(EXTRA_INVITATION);
        isEvent = StageType.CONTENT_EVENT.getStageType().equals(
            getIntentExtra(EXTRA_TALK_TYPE));

        bitmapTransformation = new CircleBitmapTransformation();

        // Fresh start on an existing stage: the stored image URL is used as is and flagged so
        // updateImageView can rebuild it for the view width once that is known.
        if (stage != null && savedInstanceState == null) {
            if (stage.getImage() != null) {
                imageUri = Uri.parse(stage.getImage());
                extendImageUriWithWidth = true;
            }

            stagePrivacySettings.initWithStage(stage);
            oldStagePrivacySettings.initWithStage(stage);
            // The stage's own type wins over the talk type extra read above.
            isEvent = stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType());
            imageChanged = false;
        } else if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable(IMAGE_URI_KEY);
            nextImageFile = (ImageUtils.NextImageFile) savedInstanceState.getSerializable(NEXT_IMAGE_URI_BUNDLE_KEY);
            imageChanged = savedInstanceState.getBoolean(IMAGE_CHANGED_KEY);
            stagePrivacySettings = (StagePrivacySettings) savedInstanceState.getSerializable(STAGE_PRIVACY_SETTINGS_KEY);
            oldStagePrivacySettings = (StagePrivacySettings) savedInstanceState.getSerializable(OLD_STAGE_PRIVACY_SETTINGS_KEY);
            isEvent = StageType.CONTENT_EVENT.getStageType().equals(
                savedInstanceState.getString(EXTRA_TALK_TYPE, ""));
            eventPosition = (Position) savedInstanceState.getSerializable(EVENT_POSITION_KEY);
            eventDate = (Long) savedInstanceState.getSerializable(EVENT_DATE_KEY);
            isEditMode = savedInstanceState.getBoolean(IS_EDIT_KEY);
        } else {
            imageChanged = false;
        }

        setHasOptionsMenu(true);
        // Registered for TaskCompletedEvent; unregistered in onDestroy.
        bus.register(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_stage, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.action_privacy);

        // An OPEN permission type shows the unlocked icon, anything else the locked one; the icon
        // is refreshed when onUpdatePrivacySettings invalidates the menu.
        if (stagePrivacySettings.determinePermissionType() == TalkPermissionType.OPEN) {
            item.setIcon(R.drawable.lock_unlocked_white);
        } else {
            item.setIcon(R.drawable.lock_locked_white);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Activity-owned views are looked up here, once the hosting activity exists.
        saveButton = (Button) getActivity().findViewById(R.id.saveButton);

        saveButton.setOnClickListener(view -> {
            publish(view);
        });

        imageView = (ImageView) getActivity().findViewById(R.id.imageView);
        // The image view and the onboarding placeholder are shown as opposites, depending on
        // whether an image is present.
        imageView.setVisibility(imageUri != null ? View.VISIBLE : View.INVISIBLE);
        onboardingContainer = (SquareLayout) getActivity().findViewById(R.id.onboardingContainer);
        onboardingContainer.setVisibility(imageUri != null ? View.INVISIBLE : View.VISIBLE);
        stageTitle = (TextView) getActivity().findViewById(R.id.stageTitle);
        stageSubtitle = (TextView) getActivity().findViewById(R.id.stageSubtitle);

        // With no image the placeholder shows event or group texts; in edit mode the title becomes
        // the stage's title and the subtitle asks for a photo.
        if (imageUri == null) {
            if (isEvent) {
                stageTitle.setText(getText(R.string.create_stage_event_title));
                stageSubtitle.setText(getText(R.string.create_stage_event_subtitle));
            } else {
                stageTitle.setText(getText(R.string.create_stage_group_title));
                stageSubtitle.setText(getText(R.string.create_stage_group_subtitle));
            }
            if (isEditMode) {
                stageTitle.setText(stage.getTitle());
                if (isEvent) {
                    stageSubtitle.setText(getText(R.string.create_stage_event_add_photo));
                } else {
                    stageSubtitle.setText(getText(R.string.create_stage_group_add_photo));
                }
            }
        }

        // Calls to updateStates made before this point found saveButton null and did nothing, so
        // the state is computed here once.
        updateStates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_talk_stage_fragment, container, false);

        viewUnbinder = ButterKnife.bind(this, view);

        if (imageUri != null) {
            // The layout is waited for because updateImageView returns early while the view's
            // width is still 0.
            ViewUtils.doOnLayout(view, this::updateImageView, true);
        }

        ViewUtils.disableViewOnEmptyText(tagsTextView, addTagButton, 0.5f);

        // Description emptiness is one of the save rules, so each edit re-evaluates the button.
        descriptionTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateStates();
            }
        });

        // Fields are copied from the stage only on a fresh start; after recreation eventDate and
        // eventPosition come from the bundle read in onCreate.
        if (stage != null && savedInstanceState == null) {
            titleTextView.setText(stage.getTitle());
            descriptionTextView.setText(stage.getDescription());
            eventPosition = stage.getPosition();
            positionText.setText(stage.getPositionName());
            eventDate = stage.getEventDateStart() == null ? null : stage.getEventDateStart().getTime();
            updateEventDateText();
            // With tags, they are shown selected and counted; without tags the invitation group is
            // hidden and the count set to 1, so the empty-interest rule in updateStates can never
            // disable saving.
            if (stage.getTags() != null) {
                interests.setInterests(stage.getTags(), true);
                interestCount = stage.getTags().size();
            } else {
                invitationGroup.setVisibility(View.GONE);
                interestCount = 1;
            }
        }
        // The adapter moves typed text from tagsTextView into chips in the chip layout, and this
        // fragment listens for the resulting count changes.
        interestAdapter = new CreateStageInterestAdapter(getContext());
        interestAdapter.setInterestChipLayout(interests);
        interestAdapter.setTextInputView(tagsTextView);
        interests.setSelectionChangeListener(this);

        // Groups get their own hints and no date or location fields.
        if (!isEvent) {
            titleInputLayout.setHint(getResources().getString(R.string.title_group_hint));
            descriptionInputLayout.setHint(getString(R.string.group_details_label));
            positionText.setVisibility(View.GONE);
            eventDateTextView.setVisibility(View.GONE);
        }

        // Applying the current settings also invalidates the options menu, so the lock icon
        // matches them.
        onUpdatePrivacySettings(stagePrivacySettings);

        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        titleTextView.setFocusable(true);

        // Paired with unbindView in onDestroyView.
        presenter.setView(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resume();
        // The offset listener is added here and removed in onPause so each registration is
        // balanced.
        AppBarLayout appBarLayout = activityLayoutHolder.getAppBarLayout();

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // log the view
        if(isEditMode) {
            if (isEvent) {
                AnalyticsHelper.logEvent("UPDATE_EVENT_view");
            } else {
                AnalyticsHelper.logEvent("UPDATE_COMMUNITY_view");
            }
        }
        else {
            if (isEvent) {
                AnalyticsHelper.logEvent("CREATE_EVENT_view");
            } else {
                AnalyticsHelper.logEvent("CREATE_COMMUNITY_view");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.pause();

        AppBarLayout appBarLayout = activityLayoutHolder.getAppBarLayout();

        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        bus.unregister(this);
    }

    /**
     * eventDate may be null, which is why it is stored as a Serializable Long rather than a
     * primitive.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(IMAGE_URI_KEY, imageUri);
        outState.putSerializable(NEXT_IMAGE_URI_BUNDLE_KEY, nextImageFile);
        outState.putBoolean(IMAGE_CHANGED_KEY, imageChanged);
        outState.putSerializable(STAGE_PRIVACY_SETTINGS_KEY, stagePrivacySettings);
        outState.putSerializable(OLD_STAGE_PRIVACY_SETTINGS_KEY, oldStagePrivacySettings);
        outState.putSerializable(EVENT_POSITION_KEY, eventPosition);
        outState.putSerializable(EVENT_DATE_KEY, eventDate);
        outState.putBoolean(IS_EDIT_KEY, isEditMode);
        // The event flag is stored as the event type string or an empty string, which onCreate
        // compares against the event type to restore isEvent.
        outState.putString(EXTRA_TALK_TYPE, isEvent ? StageType.CONTENT_EVENT.getStageType() : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_privacy) {
            Intent intent = new Intent(getActivity(), StagePrivacySettingsActivity.class);
            intent.putExtra(STAGE_PRIVACY_SETTINGS_KEY, stagePrivacySettings);
            intent.putExtra(IS_EVENT, isEvent);
            startActivityForResult(intent, REQUEST_CODE_PRIVACY_SETTINGS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.chooseImageButton)
    void onChooseImageClicked(View view) {
        Context context = getActivity().getApplicationContext();
        nextImageFile = ImageUtils.getNextImageFile(context);
        Intent chooserIntent = ImageUtils.newSelectImageIntent(context, true, nextImageFile.uri());
        startActivityForResult(chooserIntent, SELECT_IMAGE_FILE);
    }

    /**
     * Clears the image and marks it changed so an edit sends the removal; updateStates then
     * switches the create label to the without-photo text and may disable saving if the
     * description is empty.
     */
    void onFabCancelImageClicked(View view) {
        imageUri = null;
        imageView.setVisibility(View.GONE);
        imageView.setImageResource(R.color.transparent_color);
        imageChanged = true;
        updateStates();
    }

    @OnClick(R.id.positionText)
    void onLocationClicked() {
        Intent intent = SelectLocationActivity.newIntent(getParentActivity(), positionText.getText().toString(), eventPosition);
        startActivityForResult(intent, SELECT_LOCATION);
    }

    @OnClick(R.id.eventDate)
    void onDateClicked() {

        YouOsDatePicker datePicker = YouOsDatePicker.newInstance(eventDate == null ? new Date().getTime() : eventDate, false);
        datePicker.show(
            (datePicker1, year, monthOfYear, dayOfMonth) -> {
                GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth, 23, 59, 59);
                showTimePicker(cal);
            }, dialog -> onEventDateCancelled(dialog), getFragmentManager(), null);
    }

    private void showTimePicker(GregorianCalendar calendar) {
        YouOsTimePicker timePicker = YouOsTimePicker.newInstance(eventDate, false);
        timePicker.show(
            (timePicker1, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                this.eventDate = calendar.getTime().getTime();
                updateEventDateText();
                updateStates();
            }, dialog -> onEventDateCancelled(dialog), getFragmentManager());
    }

    /**
     * Formats the date with weekday, date, year and time for the device locale, or clears the text
     * when there is no date; updateStates checks this text, not eventDate, for events.
     */
    private void updateEventDateText() {
        String eventDateText = "";
        if (eventDate != null) {
            final int dateFormatFlags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
            eventDateText = DateUtils.formatDateTime(getContext(), this.eventDate, dateFormatFlags);
            eventDateTextView.setText(eventDateText);
        } else {
            eventDateTextView.setText("");
        }

    }

    /**
     * With the date cleared, an event cannot be saved until a new one is chosen.
     */
    final void onEventDateCancelled(DialogInterface dialog) {
        eventDate = null;
        updateEventDateText();
        updateStates();
    }

    /**
     * Listener for updated privacy settings on stage
     */
    private void onUpdatePrivacySettings(StagePrivacySettings stagePrivacySettings) {
        this.stagePrivacySettings = stagePrivacySettings;

        // Update the action bar to reflect changes
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Leads to a presenter create call for a new stage, or to editTalk with the stage id,
     * imageChanged flag and invitation for an existing one.
     */
    void publish(View view) {
        // A tag that was typed but not yet added is turned into a chip first so it is part of the
        // selected interests sent below.
        interestAdapter.addCurrentInput();

        if (stage == null) {
            if (isEvent) {
                taskId = presenter.createEvent(
                    parentStageId, titleTextView.getText().toString(),
                    descriptionTextView.getText().toString(), eventDate, positionText.getText().toString(),
                    eventPosition, interests.getSelectedInterests(),
                    imageUri, stagePrivacySettings, oldStagePrivacySettings);

                // A positive id counts as a queued create and is logged; onTaskCompleted later
                // matches it.
                if (taskId > 0) {
                    AnalyticsHelper.logEvent("event_created");
                }
            } else {
                taskId = presenter.createGroup(
                    parentStageId, titleTextView.getText().toString(),
                    descriptionTextView.getText().toString(), interests.getSelectedInterests(), imageUri,
                    stagePrivacySettings, oldStagePrivacySettings);
                if (taskId > 0) {
                    AnalyticsHelper.logEvent("community_created");
                }
            }
        } else {
            presenter.editTalk(stage.getStageId(), titleTextView.getText().toString(),
                descriptionTextView.getText().toString(), imageUri,
                imageChanged, interests.getSelectedInterests(), eventDate, positionText.getText().toString(),
                eventPosition, stagePrivacySettings, oldStagePrivacySettings, invitation);

            if (isEvent) {
                AnalyticsHelper.logEvent("event_updated");
            } else {
                AnalyticsHelper.logEvent("community_updated");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Any non-OK result, from any request, forgets the reserved image file and ends here.
        if (resultCode != Activity.RESULT_OK) {
            nextImageFile = null;
            return;
        }

        if (getParentActivity() == null) {
            return;
        }

        // If the reserved file exists the camera wrote to it and its URI is used, and a capture
        // kept outside the cache is added to the gallery; otherwise a picked image's URI comes
        // from the result data, and missing data shows an error.
        if (requestCode == SELECT_IMAGE_FILE) {
            File imageFile = new File(nextImageFile.file.getPath());
            if (nextImageFile == null || !imageFile.exists()) {
                if (resultData == null || resultData.getData() == null) {
                    showError(getResources().getString(R.string.error_image_select));
                    return;
                }
                imageUri = resultData.getData();
            } else {
                imageUri = nextImageFile.uri();
                if (!nextImageFile.inCache) {
                    ImageUtils.addImageToAndroidGallery(getParentActivity(), nextImageFile.uri());
                    Log.d("YouOS", "Image capture has been saved to:\n" + nextImageFile);
                }
            }

            // Only image MIME types are accepted; anything else resets the image and shows an
            // error.
            if (ImageUtils.isImageMimeType(getActivity().getContentResolver(), imageUri)) {
                imageChanged = true;
                updateImageView();
            } else {
                imageUri = null;
                showError(getResources().getString(R.string.wrong_image_type));
            }
        } else if (requestCode == SELECT_LOCATION) {
            // The location screen returns the position and its caption as extras.
            eventPosition = (Position) resultData.getExtras().getSerializable("position");
            positionText.setText(resultData.getExtras().getString("caption"));
            updateStates();
        } else if (requestCode == REQUEST_CODE_PRIVACY_SETTINGS) {
            // The privacy screen returns the edited settings under the same key they were sent
            // with.
            StagePrivacySettings s = (StagePrivacySettings) resultData.getSerializableExtra(
                STAGE_PRIVACY_SETTINGS_KEY);
            onUpdatePrivacySettings(s);
        }
    }

    /**
     * Does nothing until the fragment's view has a positive width, since the width sizes the
     * loaded images.
     */
    final void updateImageView() {
        if (getView() == null) {
            return;
        }
        int width = getView().getWidth();
        if (width <= 0) {
            return;
        }
        // On the first render of an edited stage the stored image URL is rebuilt for the view
        // width; clearing the flag keeps that to one time.
        if (extendImageUriWithWidth && stage != null) {
            imageUri = Uri.parse(ImageUtils.buildImageUrl(stage.getImage(), getView().getWidth()));
            extendImageUriWithWidth = false;
        }

        // The same image is loaded twice: full width into the header view, and circle-cropped to
        // fill the choose button as a thumbnail.
        picasso
            .load(imageUri)
            .transform(new DynamicImageSizeBitmapTransformation(getView().getWidth()))
            .into(imageView);

        picasso
            .load(imageUri)
            .transform(bitmapTransformation)
            .fit()
            .centerCrop()
            .into(chooseImageButton);

        onboardingContainer.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        updateStates();
    }

    /**
     * Saving needs a title, a description or an image, no leftover tag text while no interest is
     * selected, and for events a location caption with a position plus a date; for example an
     * event with title and image but no date stays disabled.
     */
    private void updateStates() {
        if (saveButton != null) {
            boolean isEnabled = true;

            if (titleTextView.getText().length() == 0) {
                isEnabled = false;
            }

            if (descriptionTextView.getText().length() == 0 && imageUri == null) {
                isEnabled = false;
            }

            if (interestCount == 0) {
                if (!tagsTextView.getText().toString().isEmpty()) {
                    isEnabled = false;
                }
            }

            if (isEvent && (positionText.getText().length() == 0 || eventPosition == null)) {
                isEnabled = false;
            }
            if (isEvent && eventDateTextView.getText().length() == 0) {
                isEnabled = false;
            }
            // Edit mode always shows the update label; create mode shows the publish label, using
            // the without-photo text while no image is set.
            if (isEditMode) {
                saveButton.setText(isEvent ? R.string.update_event : R.string.update_group);
            } else {
                if (imageUri == null) {
                    saveButton.setText(isEvent ? R.string.publish_event_without_photo : R.string.publish_group_without_photo);
                } else {
                    saveButton.setText(isEvent ? R.string.publish_event : R.string.publish_group);
                }
            }

            saveButton.setEnabled(isEnabled);

            // A disabled button is also drawn at 0.54 alpha.
            saveButton.setAlpha(isEnabled ? 1f : 0.54f);
        }
    }

    @Subscribe
    public void onTaskCompleted(TaskCompletedEvent event) {
        // The bus delivers every TaskCompletedEvent, so only the one for this fragment's task is
        // handled; success returns to MainActivity with the clear-top and single-top flags, and an
        // error goes to the presenter.
        if (event.getTaskId() == taskId) {
            if (event.getError() == null) {
                showActivity(MainActivity.class, true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                presenter.handleThrowableError(event.getError());
            }
        }
    }

    @OnClick(R.id.addButton)
    public void addTag() {
        // Same conversion of typed text to a chip that publish performs first.
        interestAdapter.addCurrentInput();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    }

    @Override
    public void onSelectedInterestCountChanged(int selectedInterestCount) {
        // The count feeds the interest rule in updateStates, and the scroll view is then moved
        // down after every selection change.
        interestCount = selectedInterestCount;

        updateStates();

        // end up scrolling down with regard to tag selection change
        scrollView.smoothScrollTo(0, scrollView.getBottom());
    }
}
