/*
 * Adds the own-message bubble field to the shared bindings. The base constructor runs first, then
 * the bubble is looked up as a LinearLayout. unbind clears the bubble before the base unbind drops
 * the target.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.belsalin.youos.R;

/**
 * @param <T> The type of the target class.
 */
public class TalkMessageAdapter$TalkMessageOwnViewHolder_ViewBinding<T extends TalkMessageAdapter.TalkMessageOwnViewHolder> extends TalkMessageAdapter$TalkMessageViewHolder_ViewBinding<T> {

	public TalkMessageAdapter$TalkMessageOwnViewHolder_ViewBinding(T target, Finder finder, Object source) {
		super(target, finder, source);
		target.messageBox = finder.findRequiredViewAsType(source, R.id.message_box, "field 'messageBox'", LinearLayout.class);
	}

	@Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.messageBox = null;

		super.unbind();
	}
}
