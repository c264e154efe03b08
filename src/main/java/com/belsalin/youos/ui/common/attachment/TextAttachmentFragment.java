/*
 * Shows a single text note in one of two modes, chosen in onCreate by whether an attachment
 * argument is present. Without one, the title and text fields are editable, Save is enabled only
 * when both hold text, and saving returns them to the calling activity as a text/plain result.
 * With one, the fields are read-only and the body is fetched through the presenter, which calls
 * back textAttachmentDownloaded; Delete appears only for the attachment's creator, and
 * attachmentDeleted closes the screen. The presenter is bound in onCreateView and driven through
 * resume, pause, unbindView and destroy by the matching lifecycle callbacks.
 */
package com.belsalin.youos.ui.common.attachment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AttachmentPresenter;
import com.belsalin.youos.util.FontUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * The fragment is used in two scenarios:
 * <ol>
 * <li>Configuring a new text attachment
 * <li>Displaying a text attachment downloaded from the server
 * </ol>
 * The scenario depends on the attachment passed in arguments.
 *
 */
@Deprecated
public class TextAttachmentFragment extends AbstractFragment implements AttachmentPresenter.View {
	/**
	 * Result extra keys for a new note's title and body, read by whoever started this screen for a
	 * result; EXTRA_ATTACHMENT is the input argument key.
	 */
	public static final String EXTRA_TITLE = "com.belsalin.youos.ui.common.attachment.textattachment.title";
	public static final String EXTRA_TEXT = "com.belsalin.youos.ui.common.attachment.textattachment.text";
	public static final String EXTRA_ATTACHMENT = "com.belsalin.youos.ui.common.attachment.textattachment.attachment";
	public static final String TEXT_MIME_TYPE = "text/plain";
	
	@BindView(R.id.textAttachmentTitle) EditText textAttachmentTitle;
	@BindView(R.id.textAttachmentText) EditText textAttachmentText;
	@BindView(R.id.textAttachmentDate) TextView textAttachmentDate;
	
	/**
	 * Whether the title and text fields are non-empty, kept by the text watchers and read when the
	 * options menu is prepared.
	 */
	private boolean hasTitle;
	private boolean hasText;
	private DateFormat timeFormat;
	private StageAttachment attachment; // not null attachment means an existing one is displayed
	@Inject AttachmentPresenter presenter;
	@Inject Session session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Formats dates in the device locale as day, month, year, hours and minutes for the date
		// label.
		timeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", getResources().getConfiguration().locale);
		
		// Injection must happen here, before onCreateView, because that method calls
		// presenter.setView.
		fragmentComponent = YouOSApplication.getAppComponent(getActivity()).plus(new FragmentModule());
		fragmentComponent.inject(this);
		
		// Without arguments, attachment stays null and the screen is in new-note mode.
		if (getArguments() != null) {
			attachment = (StageAttachment) getArguments().getSerializable(EXTRA_ATTACHMENT);
		}
		
		setHasOptionsMenu(true);
	}
	
	@Override
	public android.view.View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		android.view.View view = inflater.inflate(getLayoutResource(), container, false);
		
		viewUnbinder = ButterKnife.bind(this, view);
		
		Typeface gothamBook = FontUtils.getTypeface(getActivity(), FontUtils.Font.GOTHAM_ROUNDED_BOOK);
		textAttachmentTitle.setTypeface(gothamBook);
		textAttachmentText.setTypeface(gothamBook);
		textAttachmentDate.setTypeface(gothamBook);
		
		// Add text watchers
		textAttachmentTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// nothing to do
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed on every edit, so clearing the field disables Save again; updateMenu
				// follows so the menu can reflect the new flag.
				hasTitle = (s.length() != 0);
				updateMenu();
			}
		});
		
		textAttachmentText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// nothing to do
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// nothing to do
			}

			@Override
			public void afterTextChanged(Editable s) {
				hasText = (s.length() != 0);
				updateMenu();
			}
		});

		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			
			if (attachment == null) {
				actionbar.setTitle(getResources().getString(R.string.new_note));
			} else {
				actionbar.setTitle(getResources().getString(R.string.note));
			}
		}
		
		if (attachment == null) {
			// new attachment
			textAttachmentTitle.setEnabled(true);
			textAttachmentText.setEnabled(true);
			
			textAttachmentDate.setText(timeFormat.format(new Date()));
		} else {
			textAttachmentTitle.setText(attachment.getName());
			
			textAttachmentTitle.setEnabled(false);
			textAttachmentTitle.setFocusable(false);
			textAttachmentText.setEnabled(false);
			textAttachmentText.setFocusable(false);

			// The body stays a single space until the download started in onActivityCreated
			// replaces it.
			textAttachmentText.setText(" ");
			
			textAttachmentDate.setText(timeFormat.format(attachment.getCreationDate()));
		}
		
		presenter.setView(this);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// For a new note the keyboard is forced visible and the title focused; for an existing one
		// the presenter, already given this view in onCreateView, fetches the body.
		if (attachment == null) {
			// new attachment. Show the software keyboard and focus the title
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			
			textAttachmentTitle.requestFocus();
		} else {
			presenter.downloadTextAttachment(attachment);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with setView in onCreateView; the presenter itself is destroyed only in onDestroy.
		presenter.unbindView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		presenter.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		presenter.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		fragmentComponent = null;
		presenter.destroy();
	}

	protected int getLayoutResource() {
		return R.layout.text_attachment_fragment;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_text_attachment, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		MenuItem saveItem = menu.findItem(R.id.action_save);
		MenuItem deleteItem = menu.findItem(R.id.action_delete_attachment);
		// For a new note Save is shown but enabled only with both fields filled, e.g. the title
		// "Plan" with an empty body leaves it disabled; Delete is hidden since nothing is stored
		// yet.
		if (attachment == null) {
			deleteItem.setVisible(false);
			saveItem.setVisible(true);
			saveItem.setEnabled(hasTitle && hasText);
		} else {
			// only creators may delete the attachment
			boolean isOwnAttachment = session.getRoleId().equals(attachment.getCreatorId());
			deleteItem.setVisible(isOwnAttachment);

			// Save is hidden because an existing note's fields are read-only.
			saveItem.setVisible(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		// Without a parent activity every item falls through to the default handling.
		if (getParentActivity() != null) {
			switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation discards any entered text and reports RESULT_CANCELED to the
				// caller.
				getParentActivity().setResult(Activity.RESULT_CANCELED);
				finishActivity();
				
				result = true;
				break;
			case R.id.action_save:
				saveAttachment();
				
				result = true;
				break;
			case R.id.action_delete_attachment:
				deleteAttachment();
				
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}

	private void saveAttachment() {
		if (getParentActivity() != null) {
			// finish the activity and return the attachment to the parent activity
			Intent data = new Intent();
			// The caller receives RESULT_OK with this MIME type plus the title and body as string
			// extras under EXTRA_TITLE and EXTRA_TEXT; nothing is uploaded here.
			data.setType(TEXT_MIME_TYPE);
			data.putExtra(EXTRA_TITLE, textAttachmentTitle.getText().toString());
			data.putExtra(EXTRA_TEXT, textAttachmentText.getText().toString());
			getParentActivity().setResult(Activity.RESULT_OK, data);
			finishActivity();
		}
	}
	
	private void deleteAttachment() {
		// The screen is closed by attachmentDeleted, not here.
		presenter.deleteAttachment(attachment);
	}

	@Override
	public void attachmentDeleted() {
		finishActivity();
	}
	
	@Override
	public void textAttachmentDownloaded(String text) {
		// The download may finish after the views were unbound, when this field is null; the
		// result is then dropped.
		if (textAttachmentText != null) {
			textAttachmentText.setText(text);
		}
	}
	
}
