/*
 * Horizontal chip view that shows an interest's text with an optional action icon, drawn in one of
 * two looks for the selected and unselected states. setSelectedChipStyle and
 * setUnselectedChipStyle read each look (background, action icon, text color) from a ChipStyle
 * resource and store it. setSelected then applies the stored look for the chosen state, so a style
 * set after setSelected only shows on the next setSelected call.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;

public class InterestChip extends LinearLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.action)
    ImageView action;

    protected boolean showAction;
    protected boolean isSelected;

    protected Drawable unselectedBackground, selectedBackground;
    protected Drawable unselectedActionDrawable, selectedActionDrawable;

    protected int selectedTextColor;
    protected int unselectedTextColor;

    protected String interest;

    public InterestChip(Context context) {
        this(context, null);
    }

    public InterestChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated into this view before binding so that title and action exist,
        // because every setter below uses them.
        inflate(context, R.layout.interest_chip, this);
        ButterKnife.bind(this);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Explicitly set the layout params
        LayoutParams p = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // InterestChipLayout passes its own params to addView, and those take the place of these.
        setLayoutParams(p);

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.InterestChip,
                defStyleAttr,
                0
        );

        try {
            // Values are read by position in the InterestChip styleable, and a missing style id
            // comes back as 0. Both styles are loaded before setSelected so it has drawables and
            // colors to apply. By default the action is shown and the chip starts unselected.
            setSelectedChipStyle(ta.getResourceId(1, 0));
            setUnselectedChipStyle(ta.getResourceId(0, 0));
            setShowAction(ta.getBoolean(2, true));
            setSelected(ta.getBoolean(3, false));
        } finally {
            ta.recycle();
        }
    }

    public void setUnselectedChipStyle(@StyleRes int resId) {
        TypedArray ta = getContext().obtainStyledAttributes(resId, R.styleable.ChipStyle);

        try {
            unselectedBackground = ta.getDrawable(1);
            unselectedActionDrawable = ta.getDrawable(2);
            // A missing color falls back to 0, which is fully transparent.
            unselectedTextColor = ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public void setSelectedChipStyle(@StyleRes int resId) {
        TypedArray ta = getContext().obtainStyledAttributes(resId, R.styleable.ChipStyle);

        try {
            selectedBackground = ta.getDrawable(1);
            selectedActionDrawable = ta.getDrawable(2);
            selectedTextColor = ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag lives in this class's own field, which isSelected returns, and the View
        // implementation is not called.
        this.isSelected = selected;

        if (isSelected) {
            setBackground(selectedBackground);
            action.setImageDrawable(selectedActionDrawable);
            // The action icon is tinted with the text color, so icon and text match in each state.
            action.setColorFilter(selectedTextColor);
            title.setTextColor(selectedTextColor);
        } else {
            setBackground(unselectedBackground);
            action.setImageDrawable(unselectedActionDrawable);
            action.setColorFilter(unselectedTextColor);
            title.setTextColor(unselectedTextColor);
        }
    }

    public void setInterest(String interest) {
        this.interest = interest;
        // InterestChipLayout lowercases the text before passing it here, so chips it builds show
        // lower case.
        this.title.setText(interest);
    }

    public String getInterest() {
        return interest;
    }

    public boolean isShowAction() {
        return showAction;
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;

        if (showAction) {
            action.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden icon takes no room and the chip shrinks to
            // its text.
            action.setVisibility(View.GONE);
        }
    }
}
