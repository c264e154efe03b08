/*
 * Clickable text span carrying an Invitation for subclasses to read in onClick; its draw state
 * only turns underlining off and leaves the other paint settings unchanged.
 */
package com.belsalin.youos.ui.common.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.belsalin.youos.model.Invitation;

public abstract class InvitationSpan extends ClickableSpan {
	 private Invitation invitation;
	
	public InvitationSpan(Invitation invitation) {
		this.invitation = invitation;
	}
	
	public Invitation getInvitation() {
		return invitation;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
