package com.belsalin.youos.ui.activity.feed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.belsalin.youos.model.FeedItem;

/**
 * Custom clickable span that saves it's associated feed item
 */
public abstract class FeedItemSpan extends ClickableSpan {
    /**
     * The item travels with the span, so a click handler can tell which feed entry was tapped.
     */
    private FeedItem feedItem;

    public FeedItemSpan(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    // Make the text of all of the clickable spans not underlined.
    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super also skips ClickableSpan's link colour, so the text keeps its normal
        // paint.
        ds.setUnderlineText(false);
    }
}
