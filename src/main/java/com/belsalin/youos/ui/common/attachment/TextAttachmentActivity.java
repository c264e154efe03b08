/*
 * Opens a TextAttachmentFragment inside a single-fragment activity that uses the simple fragment
 * layout and tags the fragment by its class name. openTextAttachment starts it for an existing
 * attachment by storing that attachment under the fragment's EXTRA_ATTACHMENT key.
 */
package com.belsalin.youos.ui.common.attachment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

/**
 * Displays an existing text attachment or allows specifying a new one.
 *
 */
@Deprecated
public class TextAttachmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		Intent intent = getIntent();

		TextAttachmentFragment list = new TextAttachmentFragment();
		// Passing the intent extras on is how the fragment finds EXTRA_ATTACHMENT; without it, the
		// fragment opens as a new note.
		list.setArguments(intent.getExtras());
		return list;
	}

	@Override
	protected String getTag() {
		return TextAttachmentFragment.class.getName();
	}
	
	@Override
	protected int getLayout() {
		return R.layout.simple_fragment_activity;
	}

	public static void openTextAttachment(Context context, StageAttachment attachment) {
		Intent intent = new Intent(context, TextAttachmentActivity.class);
		intent.putExtra(TextAttachmentFragment.EXTRA_ATTACHMENT, attachment);
        context.startActivity(intent);
	}
}
