/*
 * Holds the view lookups shared by every message row. The constructor stores the holder and then
 * assigns each field from the source by id. Each required lookup fails with the given field
 * description if the view is absent or of another type. unbind nulls the same fields and then the
 * target, so subclasses clear their own fields before calling it.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;

/**
 * @param <T> The type of the target class.
 */
public class TalkMessageAdapter$TalkMessageViewHolder_ViewBinding<T extends TalkMessageAdapter.TalkMessageViewHolder> implements Unbinder {

	protected T target;

	public TalkMessageAdapter$TalkMessageViewHolder_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;
		target.messageItem = finder.findRequiredView(source, R.id.messageItem, "field 'messageItem'");
		target.dayGroup = finder.findRequiredViewAsType(source, R.id.dayGroup, "field 'dayGroup'", ViewGroup.class);
		target.dayText = finder.findRequiredViewAsType(source, R.id.dayText, "field 'dayText'", TextView.class);
		target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
		target.messageTextView = finder.findRequiredViewAsType(source, R.id.messageText, "field 'messageTextView'", TextView.class);
		// message_box is kept as a plain View here; the own-message binding reads the same id
		// again as a LinearLayout.
		target.messageBody = finder.findRequiredView(source, R.id.message_box, "field 'messageBody'");
		target.likeAction = finder.findRequiredViewAsType(source, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
		target.sendingTimeView = finder.findRequiredViewAsType(source, R.id.sendingTime, "field 'sendingTimeView'", TextView.class);
		target.messageContainer = finder.findRequiredViewAsType(source, R.id.messageContainer, "field 'messageContainer'", LinearLayout.class);
	}

	@Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.messageItem = null;
		target.dayGroup = null;
		target.dayText = null;
		target.imageView = null;
		target.messageTextView = null;
		target.messageBody = null;
		target.likeAction = null;
		target.sendingTimeView = null;
		target.messageContainer = null;

		// Clearing target last makes any second unbind, here or in a subclass, throw at the null
		// check.
		this.target = null;
	}
}
