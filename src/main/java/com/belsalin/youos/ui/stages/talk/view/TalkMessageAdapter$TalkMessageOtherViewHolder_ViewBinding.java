/*
 * Fills and clears the view fields that only other users' message rows carry: the avatar, the
 * author name and the unread divider. The constructor lets the base binding fill the shared fields
 * first and then looks up these three. unbind clears them and then hands off to the base unbind,
 * which drops the target.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.belsalin.youos.R;

/**
 * @param <T> The type of the target class.
 */
public class TalkMessageAdapter$TalkMessageOtherViewHolder_ViewBinding<T extends TalkMessageAdapter.TalkMessageOtherViewHolder> extends TalkMessageAdapter$TalkMessageViewHolder_ViewBinding<T> {

	public TalkMessageAdapter$TalkMessageOtherViewHolder_ViewBinding(T target, Finder finder, Object source) {
		super(target, finder, source);
		target.profileImageView = finder.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImageView'", ImageView.class);
		target.authorNameTextView = finder.findRequiredViewAsType(source, R.id.authorName, "field 'authorNameTextView'", TextView.class);
		target.unreadMsgDivider = finder.findRequiredViewAsType(source, R.id.unreadMsgDivider, "field 'unreadMsgDivider'", ViewGroup.class);
	}

	@Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.profileImageView = null;
		target.authorNameTextView = null;
		target.unreadMsgDivider = null;

		super.unbind();
	}
}
