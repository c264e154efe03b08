package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belsalin.youos.util.ViewUtils;

/**
 * A label showing a match score (0 to 1) on a scale of 0 to 10, e.g. 0.87 as "8.7".
 */
public class ScoreLabel extends AppCompatTextView {

    public ScoreLabel(Context context) {
        super(context);
    }

    public ScoreLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScore(float score) {
        setText(ViewUtils.formatScore(score));
    }
}
