/*
 * Clickable text span holding a Stage and an integer color code for subclasses to use in onClick;
 * underlining is off unless requested, and each draw reads the current flag.
 */
package com.belsalin.youos.ui.common.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.belsalin.youos.model.Stage;

public abstract class StageSpan extends ClickableSpan {
	 private Stage stage;
	 private int colorCode;
	 private boolean showUnderline;
	
	public StageSpan(Stage stage, int colorCode) {
		this(stage, colorCode, false);
	}
	
	public StageSpan(Stage stage, int colorCode, boolean showUnderline) {
		this.stage = stage;
		this.showUnderline = showUnderline;
		// colorCode is only stored and returned; it is never applied to the paint here.
		this.colorCode = colorCode;
	}

	public Stage getStage() {
		return stage;
	}

	public int getColorCode() {
		return colorCode;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(showUnderline);
	}

	public boolean isShowUnderline() {
		return showUnderline;
	}

	public void setShowUnderline(boolean showUnderline) {
		this.showUnderline = showUnderline;
	}
}
