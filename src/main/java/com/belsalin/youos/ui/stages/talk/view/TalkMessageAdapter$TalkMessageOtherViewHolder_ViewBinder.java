/*
 * Creates the binding for a TalkMessageOtherViewHolder. The returned Unbinder is the binding
 * itself, and its constructor fills the holder's view fields from the source.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkMessageAdapter$TalkMessageOtherViewHolder_ViewBinder implements ViewBinder<TalkMessageAdapter.TalkMessageOtherViewHolder> {

	@Override
	public Unbinder bind(Finder finder, TalkMessageAdapter.TalkMessageOtherViewHolder target, Object source) {
		return new TalkMessageAdapter$TalkMessageOtherViewHolder_ViewBinding<>(target, finder, source);
	}
}
