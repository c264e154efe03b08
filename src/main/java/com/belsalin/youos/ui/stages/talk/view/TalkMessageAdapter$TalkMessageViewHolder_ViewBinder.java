/*
 * Creates the base message-row binding. The returned Unbinder is the binding itself, and its
 * constructor fills the shared view fields of a TalkMessageViewHolder from the source.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkMessageAdapter$TalkMessageViewHolder_ViewBinder implements ViewBinder<TalkMessageAdapter.TalkMessageViewHolder> {

	@Override
	public Unbinder bind(Finder finder, TalkMessageAdapter.TalkMessageViewHolder target, Object source) {
		return new TalkMessageAdapter$TalkMessageViewHolder_ViewBinding<>(target, finder, source);
	}
}
