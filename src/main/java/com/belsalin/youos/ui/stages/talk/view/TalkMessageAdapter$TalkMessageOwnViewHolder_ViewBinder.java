/*
 * Creates the binding for a TalkMessageOwnViewHolder. The returned Unbinder is the binding itself,
 * and its constructor fills the holder's view fields from the source.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkMessageAdapter$TalkMessageOwnViewHolder_ViewBinder implements ViewBinder<TalkMessageAdapter.TalkMessageOwnViewHolder> {

	@Override
	public Unbinder bind(Finder finder, TalkMessageAdapter.TalkMessageOwnViewHolder target, Object source) {
		return new TalkMessageAdapter$TalkMessageOwnViewHolder_ViewBinding<>(target, finder, source);
	}
}
