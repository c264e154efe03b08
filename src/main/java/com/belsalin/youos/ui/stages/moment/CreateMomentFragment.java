/*
 * Lets the user write a moment from text, an optional cropped image and hashtag interests, or edit
 * an existing one when a Stage arrives as the EXTRA_STAGE extra. The user's role comes from
 * UserProfilePresenter via showUserWithRole, which fills the header; publish submits nothing until
 * the role is known. Choosing an image takes two activity results in turn: the chooser result
 * gives a source Uri, then Crop writes a temp file whose Uri becomes imageUri. Creating returns a
 * task id from CreateTalkStagePresenter, matched against TaskCompletedEvent posts on the Otto bus,
 * which is registered only between onResume and onPause. Image, privacy and mode state survive
 * recreation through onSaveInstanceState and setParameters.
 */
package com.belsalin.youos.ui.stages.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.events.TaskCompletedEvent;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.components.CreateStageInterestAdapter;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.UserProfilePresenter;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStagePresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;

import javax.inject.Inject;

/**
 * Fragment to create a moment.
 */
public class CreateMomentFragment extends AbstractFragment implements UserProfilePresenter.View, CreateTalkStagePresenter.View, InterestChipLayout.SelectionChangeListener
{

	/**
	 * The presence of a Stage under this key switches the fragment into edit mode.
	 */
	public static final String EXTRA_STAGE = "com.belsalin.youos.ui.stages.moment.CreateMomentFragment.stage";
	private static final String ROLE_BUNDLE_KEY = "role";
	public static final String IMAGE_URI_KEY = "imageUri";
	public static final String NEXT_IMAGE_URI_BUNDLE_KEY = "nextImageUri";
	public static final String IMAGE_CHANGED_KEY = "imageChanged";
	public static final String OLD_STAGE_PRIVACY_SETTINGS_KEY = "oldStagePrivacySettings";
	public static final String STAGE_PRIVACY_SETTINGS_KEY = "stagePrivacySettings";
	/**
	 * A result code with this value shows the crop error only if
	 * ImageUtils.isNotCroppableImageType also holds for the pending file.
	 */
	public static final int CROP_UNSUPPORTED_TYPE_ERROR_CODE = 404;
	public static final String IS_EDIT_KEY = "isEdit";
	/**
	 * The request code for the chooser, which keeps its result apart from Crop.REQUEST_CROP.
	 */
	public static final int SELECT_MOMENT_IMAGE_FILE = 989;
	private Role role;
	/**
	 * Stays at -1 until createPost returns an id; onTaskCompleted reacts only to events carrying
	 * this id.
	 */
	private long taskId = -1l;
	private StagePrivacySettings stagePrivacySettings;
	/**
	 * Both settings objects start out the same, from the stage or as defaults, and reach the
	 * presenter as a pair; this class never changes either one.
	 */
	private StagePrivacySettings oldStagePrivacySettings;
	private boolean isEditMode;

	@BindView(R.id.profile_image) ImageView profileImage;
	@BindView(R.id.username) TextView username;
	@BindView(R.id.moment_content) EditText momentContentText;
	@BindView(R.id.upload_image) Button uploadImage;
	@BindView(R.id.moment_image) ImageView momentImage;
	@BindView(R.id.moment_image_container) FrameLayout momentImageLayout;
	@BindView(R.id.hashtag_add_text) EditText hashtagAddText;
	@BindView(R.id.interests) InterestChipLayout interests;
	@Inject UserProfilePresenter presenter;
	@Inject CreateTalkStagePresenter stagePresenter;
	@Inject Picasso picasso;
	@Inject Bus bus;
	private CircleBitmapTransformation bitmapTransformation;
	private Stage stage;
	private Uri imageUri;
	/**
	 * This first holds the chooser's output target, then the crop destination; any non-OK result
	 * sets it to null.
	 */
	private ImageUtils.NextImageFile nextImageFile;
	/**
	 * Becomes true only after a successful crop or a delete; editTalk receives it.
	 */
	private boolean imageChanged;
	private CreateStageInterestAdapter interestAdapter;
	/**
	 * Set when imageUri is the stage's raw image, so that the first updateMomentImage rebuilds the
	 * URL for the view width.
	 */
	private boolean extendImageUriWithWidth;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fills the @Inject fields before anything touches presenter, stagePresenter, picasso or
		// bus.
		fragmentComponent.inject(this);
		stagePrivacySettings = new StagePrivacySettings();
		oldStagePrivacySettings = new StagePrivacySettings();
		bitmapTransformation = new CircleBitmapTransformation();
		// The stage must be read before setParameters, which branches on it.
		stage = (Stage) getIntentExtra(EXTRA_STAGE);
		if (stage != null)
		{
			isEditMode = true;
		}
		setParameters(savedInstanceState);

		setHasOptionsMenu(true);
	}

	/**
	 * On first creation in edit mode, copies the image and privacy settings from the stage. On
	 * recreation, restores every field that onSaveInstanceState wrote and ignores the stage's
	 * values. A new moment created for the first time keeps the defaults from onCreate.
	 */
	private void setParameters(Bundle savedInstanceState)
	{
		if (stage != null && savedInstanceState == null)
		{
			if (stage.getImage() != null)
			{
				imageUri = Uri.parse(stage.getImage());
				extendImageUriWithWidth = true;
			}
			stagePrivacySettings.initWithStage(stage);
			oldStagePrivacySettings.initWithStage(stage);
			imageChanged = false;
		}
		else if (savedInstanceState != null)
		{
			role = (Role) savedInstanceState.getSerializable(ROLE_BUNDLE_KEY);
			imageUri = savedInstanceState.getParcelable(IMAGE_URI_KEY);
			nextImageFile = (ImageUtils.NextImageFile) savedInstanceState.getSerializable(NEXT_IMAGE_URI_BUNDLE_KEY);
			imageChanged = savedInstanceState.getBoolean(IMAGE_CHANGED_KEY);
			stagePrivacySettings = (StagePrivacySettings) savedInstanceState.getSerializable(STAGE_PRIVACY_SETTINGS_KEY);
			oldStagePrivacySettings = (StagePrivacySettings) savedInstanceState.getSerializable(OLD_STAGE_PRIVACY_SETTINGS_KEY);
			// The saved flag overrides the value that onCreate derived from the stage.
			isEditMode = savedInstanceState.getBoolean(IS_EDIT_KEY);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		presenter.resume();
		presenter.setView(this);
		// The profile load ends in showUserWithRole, which sets role and refreshes the header.
		presenter.loadUserProfile();
		stagePresenter.resume();
		stagePresenter.setView(this);
		// While the fragment is paused the bus is unregistered, so task results that arrive then
		// are not delivered here.
		bus.register(this);

		if (isEditMode)
		{
			AnalyticsHelper.logEvent("UPDATE_MOMENT_view");
		}
		else
		{
			AnalyticsHelper.logEvent("CREATE_MOMENT_view");
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		presenter.pause();
		bus.unregister(this);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		presenter.unbindView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.create_moment_fragment, container, false);
		viewUnbinder = ButterKnife.bind(this, view);
		// The image waits for layout because updateMomentImage sizes the image by
		// getView().getWidth(), which is 0 before layout.
		if (imageUri != null)
		{
			ViewUtils.doOnLayout(view, new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					updateMomentImage();
				}
			}, true);
		}
		// The stage's text and tags are filled in only on first creation, so they never overwrite
		// the user's edits after recreation.
		if (stage != null && savedInstanceState == null)
		{
			momentContentText.setText(stage.getDescription());
			if (stage.getTags() != null)
			{
				interests.setInterests(stage.getTags(), true);
			}
		}
		// Turns a typed "#word" followed by a space into an interest chip.
		momentContentText.addTextChangedListener(new EditProfileTextWatcher(momentContentText));
		interestAdapter = new CreateStageInterestAdapter(getContext());
		interestAdapter.setInterestChipLayout(interests);
		interestAdapter.setTextInputView(hashtagAddText);
		interests.setSelectionChangeListener(this);
		presenter.setView(this);

		hashtagAddText.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only ACTION_DOWN is handled, so each key press adds the input once. Returning
				// true consumes Enter and DPAD center.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{

						case KeyEvent.KEYCODE_ENTER:
							interestAdapter.addCurrentInput();
							return true;
						case KeyEvent.KEYCODE_DPAD_CENTER:
							interestAdapter.addCurrentInput();
							return true;

					}
				}
				return false;
			}
		});

		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionbar != null)
		{
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(R.string.moment);
		}

		return view;
	}

	@OnClick(R.id.upload_image)
	void onChooseImageClicked(View v)
	{
		Context context = getActivity().getApplicationContext();
		// A fresh target file is created before the chooser starts; it is saved in the bundle in
		// case the activity is recreated meanwhile.
		nextImageFile = ImageUtils.getNextImageFile(context);
		Intent chooserIntent = ImageUtils.newSelectImageIntent(context, true, nextImageFile.uri());
		startActivityForResult(chooserIntent, SELECT_MOMENT_IMAGE_FILE);
	}

	@OnClick(R.id.delete_image)
	void onDeleteMomentImage(View v)
	{
		momentImage.setImageDrawable(null);
		imageUri = null;
		// Marking the image as changed lets an edit send the removal; with imageUri null,
		// updateMomentImage hides the container.
		imageChanged = true;
		updateMomentImage();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Here role is non-null only after restoring saved state. The refresh waits for layout
		// because the profile image URL uses the view width.
		if (role != null && role.hasPicture())
		{
			ViewUtils.doOnLayout(view, new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					refresh();
				}
			}, true);
		}
	}

	@Override
	public void refresh()
	{
		if (role != null)
		{
			if (role.hasPicture())
			{
				picasso.load(ImageUtils.buildRoleProfileImageUrl(role, profileImage.getWidth()))
						.transform(bitmapTransformation)
						.fit()
						.centerCrop()
						.into(profileImage);
			}
			username.setText(role.getPublicName());
		}
	}


	/**
	 * Image selection runs in two steps. A SELECT_MOMENT_IMAGE_FILE result picks the source and
	 * starts Crop into a new temp file. A Crop.REQUEST_CROP result then takes that temp file as
	 * imageUri and shows it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Fragment parentFragment = getParentFragment();
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == SELECT_MOMENT_IMAGE_FILE)
			{
				// If the prepared file exists, for example after a camera capture, it wins over
				// data.getData(); otherwise the Uri the picker returned is used.
				if (nextImageFile != null && new File(nextImageFile.file.getPath()).exists())
				{
					Log.d("YouOS", "Image capture has been saved to:\n" + nextImageFile);
					if (!nextImageFile.inCache)
					{
						ImageUtils.addImageToAndroidGallery(getActivity(), nextImageFile.uri());
					}
					imageUri = nextImageFile.uri();
				}
				else if (data == null || data.getData() == null)
				{
					showError(getResources().getString(R.string.error_image_select));
					return;
				}
				else
				{
					imageUri = data.getData();
				}

				// Non-image content is rejected before cropping starts.
				if (ImageUtils.isImageMimeType(getActivity().getContentResolver(), imageUri))
				{
					// This replaces the chooser target, so the crop result is checked against this
					// temp file.
					nextImageFile = ImageUtils.getTempImageFile(getActivity());
					if (parentFragment != null)
					{
						Crop.of(imageUri, nextImageFile.uri()).start(getActivity(), this);
					}
					else
					{
						Crop.of(imageUri, nextImageFile.uri()).start(getActivity(), this);
					}
				}
				else
				{
					showError(getActivity().getResources().getString(R.string.wrong_image_type));
				}
			}
			else if (requestCode == Crop.REQUEST_CROP)
			{
				if (nextImageFile != null && new File(nextImageFile.file.getPath()).exists())
				{
					imageUri = nextImageFile.uri();
					imageChanged = true;
					updateMomentImage();
				}
				else
				{
					showError(getResources().getString(R.string.error_image_select));
				}
			}

		}
		else
		{
			if (resultCode == CROP_UNSUPPORTED_TYPE_ERROR_CODE && ImageUtils.isNotCroppableImageType(nextImageFile.uri())) {
				showError(getString(R.string.crop_profile_image_error));
			}
			// After any non-OK result the next chooser click starts with a new file.
			nextImageFile = null;
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_create_moment, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{
			case R.id.action_create:
				// publish's return value decides whether the create item counts as handled.
				handled = publish();
				break;

			case android.R.id.home:
				// Up navigation happens only when a parent activity is declared, but the item is
				// consumed either way.
				if (NavUtils.getParentActivityName(getActivity()) != null)
				{
					NavUtils.navigateUpFromSameTask(getActivity());
				}
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	@Subscribe
	public void onTaskCompleted(TaskCompletedEvent e)
	{
		// Events for other tasks, or any event that arrives before a create succeeds, are ignored.
		if (e.getTaskId() == taskId)
		{
			if (e.getError() == null)
			{
				// CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity instead
				// of stacking a new one.
				showActivity(MainActivity.class, true,
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			else
			{
				presenter.handleThrowableError(e.getError());
			}

		}
	}

	@Override
	public void onSelectedInterestCountChanged(int count)
	{

	}

	public void addTag()
	{
		interestAdapter.addCurrentInput();
	}

	@Override
	public void showUserWithRole(User user, Role role)
	{
		// Stores a copy made with Role's copy constructor, not the presenter's instance.
		this.role = new Role(role);
		refresh();

	}

	@Override
	public void pictureUpdated(Uri fileUri)
	{

	}

	@Override
	public void profileSaved()
	{

	}

	/**
	 * Writes the same keys that setParameters reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable(ROLE_BUNDLE_KEY, role);
		outState.putParcelable(IMAGE_URI_KEY, imageUri);
		outState.putSerializable(NEXT_IMAGE_URI_BUNDLE_KEY, nextImageFile);
		outState.putBoolean(IMAGE_CHANGED_KEY, imageChanged);
		outState.putSerializable(STAGE_PRIVACY_SETTINGS_KEY, stagePrivacySettings);
		outState.putSerializable(OLD_STAGE_PRIVACY_SETTINGS_KEY, oldStagePrivacySettings);
		outState.putBoolean(IS_EDIT_KEY, isEditMode);
	}

	private class EditProfileTextWatcher implements TextWatcher
	{
		private View view;


		private EditProfileTextWatcher(View view)
		{
			this.view = view;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The check fires only when the newly typed character is a space. It then scans
			// backward to the nearest space or '#'. Example: typing a space after "hi #fun" gives
			// start=7; the scan finds '#' at 3 and adds substring(4,7)="fun". Reaching a space or
			// the start of the text first adds nothing.
			if (start < s.toString().length() && s.charAt(start) == ' ' && count > 0)
			{
				for (int i = start - 1; i >= 0; i--)
				{
					if (s.charAt(i) == ' ')
					{
						break;
					}
					else if (s.charAt(i) == '#')
					{
						interests.addInterest(s.toString().substring(i + 1, start), true);
						break;
					}
				}
			}
		}

		public void afterTextChanged(Editable s)
		{
		}
	}

	/**
	 * Returns true only when a create task started (taskId > 0) or an edit was sent. Without a
	 * role it only reloads the profile and returns false, so the user has to press again.
	 */
	protected boolean publish()
	{
		boolean published = false;
		if (role == null)
		{
			presenter.loadUserProfile();
		}
		else if (stage == null)
		{
			String description = momentContentText.getText().toString();
			// Text still in the hashtag field is committed first, so it counts toward the interest
			// check below.
			if (!hashtagAddText.getText().toString().equals(""))
			{
				interestAdapter.addCurrentInput();
			}
			// A new moment needs either an image or non-empty text, plus at least one selected
			// interest.
			if (imageUri == null && momentContentText.getText().toString().equals(""))
			{
				showError(getResources().getString(R.string.create_moment_text_error));
			}
			else if (interests.getSelectedInterests().isEmpty())
			{
				showError(getResources().getString(R.string.create_moment_interest_error));
			}
			else
			{
				// The title is formatted from a string resource with the role's public name.
				String title = getString(R.string.moment_activity_title, role.getPublicName());
				taskId = stagePresenter.createPost(title, description, interests.getSelectedInterests(), imageUri, oldStagePrivacySettings, stagePrivacySettings);
				if (taskId > 0)
				{
					AnalyticsHelper.logEvent("moment_created");
					published = true;
				}
			}
		}
		else
		{
			// An edit keeps the stage's existing title, passes imageChanged so the presenter can
			// tell whether the image was replaced, and always reports true.
			stagePresenter.editTalk(stage.getStageId(), stage.getTitle(), momentContentText.getText().toString(), imageUri, imageChanged, interests.getSelectedInterests(), null, null, null, stagePrivacySettings, oldStagePrivacySettings, null);
			AnalyticsHelper.logEvent("moment_updated");
			published = true;
		}
		return published;
	}

	protected void updateMomentImage()
	{

		if (imageUri != null)
		{
			// The stage URL is rebuilt for the view width only once; after that, imageUri already
			// holds the sized URL.
			if (extendImageUriWithWidth && stage != null)
			{
				imageUri = Uri.parse(ImageUtils.buildImageUrl(stage.getImage(), getView().getWidth()));
				extendImageUriWithWidth = false;
			}
			// Picasso loads the image, scaled by a transformation sized to the fragment's view
			// width.
			picasso.load(imageUri)
					.transform(new DynamicImageSizeBitmapTransformation(getView().getWidth()))
					.into(momentImage);
			momentImageLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			momentImageLayout.setVisibility(View.GONE);
		}
	}
}
