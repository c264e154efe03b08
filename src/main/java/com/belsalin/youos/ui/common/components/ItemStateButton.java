/*
 * Shows an image followed by a label, both picked from an on set and an off set according to a
 * boolean state, and can play a short animation on a copy of the image when clicked. init reads
 * XML attributes into fields, builds the child views and calls updateViews, which every visual
 * setter calls again to redraw from the fields. Clicks pass through the wrapper in
 * setOnClickListener, which picks the animation from the current state before passing the click
 * on. The state itself changes only through setState.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.util.ImageUtils;

/**
 * A button with an image and a text that shows one of two states (on / off),
 * optionally animating the image when clicked.
 */
public class ItemStateButton extends LinearLayout {
    public static final int ANIMATION_NONE = 0;
    /*
     * Overlays the image view with a copy of the image that is animated by
     * translating it up and fading its opacity simultaneously.
     */
    public static final int ANIMATION_FLY_UP = 1;
    /*
     * Overlays the image view with a copy of the image that is animated by
     * scaling it to 0 from its original size and fading its opacity simultaneously.
     *
     * The center of the image is the fixed point of the scaling, so the image
     * shrinks into a small dot in the middle of the image view.
     */
    public static final int ANIMATION_IMPLODE = 2;
    /**
     * These initial values are the defaults init passes to the TypedArray getters; Java runs these
     * initializers after super() returns and before init, so the defaults are in place when init
     * reads them.
     */
    private boolean stateOn = false;

    private ImageView imageOverlayView;
    private ImageView imageView;

    private TextView textView;
    private String textOn = "";
    private String textOff = "";
    private int textSize = 14;
    private int textColorOff;
    private int textColorOn;
    /**
     * A resource id of 0 means no image; updateViews then hides the image view instead of loading
     * it.
     */
    private int imageOnResource = 0;
    private int imageOffResource = 0;

    /**
     * The setters keep these within ANIMATION_NONE to ANIMATION_IMPLODE, a range that
     * usesAnimations relies on.
     */
    private int animationToOn = ANIMATION_NONE;
    private int animationToOff = ANIMATION_NONE;

    /**
     * Without attributes every value falls back to the field defaults, so no animation and no
     * overlay are set up.
     */
    public ItemStateButton(Context context) {
        super(context);
        init(null, 0);
    }

    public ItemStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ItemStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ItemStateButton,
                defStyle, 0
        );

        // Attribute indices within R.styleable.ItemStateButton
        stateOn = a.getBoolean(7, stateOn);
        imageOnResource = a.getResourceId(0, imageOnResource);
        imageOffResource = a.getResourceId(1, imageOffResource);
        // An absent text attribute yields null here; updateViews treats null like an empty string
        // and hides the label.
        textOn = a.getString(2);
        textOff = a.getString(3);
        // The fallback converts the 14 sp default to pixels, for example 28 px at a scaled density
        // of 2, so textSize holds pixels whichever branch is taken.
        textSize = a.getDimensionPixelSize(
                4,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSize,
                        getResources().getDisplayMetrics()
                )
        );
        textColorOn = a.getColor(5, getResources().getColor(R.color.primary));
        textColorOff = a.getColor(6, getResources().getColor(R.color.text_color_minor));
        // Going through the setters validates the XML values, so an integer outside 0 to 2 makes
        // construction throw IllegalArgumentException.
        setAnimationToOn(a.getInt(8, animationToOn));
        setAnimationToOff(a.getInt(9, animationToOff));

        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        imageView = new ImageView(getContext());

        // The overlay is built only here, so whether animations can play is fixed at construction
        // by the attribute values just read.
        if (usesAnimations()) {
            // Installs the wrapping listener even with no caller listener, so clicks animate from
            // the start.
            setOnClickListener(null);

            // Let the animated overlay image draw outside of this view's bounds
            setClipToPadding(false);
            setClipChildren(false);

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setForegroundGravity(Gravity.CENTER);
            // Make sure we set all clips to false, otherwise scaling effects would get clipped
            frameLayout.setClipToPadding(false);
            frameLayout.setClipChildren(false);

            // The overlay is stacked above imageView in the same FrameLayout and is given the on
            // image at this point; it stays invisible except while an animation runs.
            imageOverlayView = new ImageView(getContext());
            imageOverlayView.setImageResource(imageOnResource);
            imageOverlayView.setVisibility(View.INVISIBLE);

            frameLayout.addView(imageView);
            frameLayout.addView(imageOverlayView);

            addView(frameLayout);
        } else {
            addView(imageView);
        }

        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // textSize is already in pixels
        textView.setTextColor(textColorOff);

        LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Only the left margin is set, which separates the label from the image.
        textViewLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.default_half_margin), 0, 0, 0);
        addView(textView, textViewLayoutParams);

        // Applies the initial state; before this call the image view is empty and the label has no
        // text.
        updateViews();
    }

    /**
     * Each state shows its image only for a non-zero resource and its label only for non-empty
     * text, so a state with neither leaves the button visually empty.
     */
    private void updateViews() {
        if (stateOn) {
            if (imageOnResource == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setImageResource(imageOnResource);
                imageView.setVisibility(VISIBLE);
            }

            if (textOn == null || textOn.isEmpty()) {
                textView.setVisibility(GONE);
            } else {
                textView.setText(textOn);
                textView.setTextColor(textColorOn);
                textView.setVisibility(VISIBLE);
            }
        } else {
            if (imageOffResource == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setImageResource(imageOffResource);
                imageView.setVisibility(VISIBLE);
            }

            if (textOff == null || textOff.isEmpty()) {
                textView.setVisibility(GONE);
            } else {
                textView.setText(textOff);
                textView.setTextColor(textColorOff);
                textView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Both values are validated to lie in 0 to 2, so the sum is non-zero exactly when at least one
     * is not ANIMATION_NONE; for example 0 + 2 gives 2 and animations are enabled.
     */
    private boolean usesAnimations() {
        return animationToOn + animationToOff != ANIMATION_NONE;
    }

    /**
     * ANIMATION_NONE and any other value fall to the default branch, which never touches
     * imageOverlayView; that matters because the overlay is null when init built no animations.
     */
    protected void startAnimation(int animation) {
        switch (animation) {
            case ANIMATION_FLY_UP:
                startFlyUpAnimation();
                break;
            case ANIMATION_IMPLODE:
                startImplodeAnimation();
                break;
            default:
                // no animation
                break;
        }
    }

    /**
     * Runs for 750 ms: the overlay rises while fading from opaque to transparent, then
     * onAnimationEnd hides it again, leaving imageView unchanged underneath.
     */
    protected void startFlyUpAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(750);

        // Travels twice the larger of 18 dp and the overlay's height, so a small or not yet laid
        // out view still moves visibly; with density 2 and a 48 px tall overlay, max(36, 48) * 2
        // gives -96 px.
        TranslateAnimation translate = new TranslateAnimation(
                0, 0,
                0, -Math.max(ImageUtils.convertDpToPixel(18.0f), imageOverlayView.getHeight()) * 2);
        animationSet.addAnimation(translate);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(alphaAnimation);

        imageOverlayView.setVisibility(View.VISIBLE);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageOverlayView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Squares the progress so motion starts slow and speeds up: at half the duration the
        // animation is a quarter done. Because the set was created with true, this interpolator
        // drives both child animations.
        animationSet.setInterpolator((input) -> input * input);

        imageOverlayView.startAnimation(animationSet);
    }

    protected void startImplodeAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(750);

        // Pivot values are absolute pixels taken from the overlay's measured size, so a 48 by 48
        // overlay shrinks toward (24, 24); before layout both are 0 and it shrinks toward the
        // top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.0f,
                1.0f, 0.0f,
                imageOverlayView.getWidth() / 2.0f, imageOverlayView.getHeight() / 2.0f);
        animationSet.addAnimation(scaleAnimation);

        // Fade out
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(alphaAnimation);

        imageOverlayView.setVisibility(View.VISIBLE);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageOverlayView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationSet.setInterpolator((input) -> input * input);

        imageOverlayView.startAnimation(animationSet);
    }

    /**
     * Chooses by the state before any change: an on button plays animationToOff and an off button
     * plays animationToOn, for example IMPLODE when on and animationToOff is ANIMATION_IMPLODE.
     */
    private void onClickForAnimation() {
        startAnimation(stateOn ? animationToOff : animationToOn);
    }

    /**
     * Wraps the given click listener so that the state change animation is
     * started before the click is passed on. The listener may be null, in which
     * case only the animation is started.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The animation starts before the caller's listener runs, so it reflects the state the
        // caller may then change; with a null listener a click only animates.
        super.setOnClickListener(view -> {
            onClickForAnimation();

            if (l != null)
                l.onClick(view);
        });
    }

    public boolean isStateOn() {
        return stateOn;
    }

    /**
     * Refreshes image and label immediately but plays no animation; animations are started only by
     * clicks.
     */
    public void setState(boolean stateOn) {
        this.stateOn = stateOn;
        updateViews();
    }

    public String getTextOn() {
        return textOn;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
        updateViews();
    }

    public String getTextOff() {
        return textOff;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
        updateViews();
    }

    public int getTextColorOff() {
        return textColorOff;
    }

    public void setTextColorOff(int textColorOff) {
        this.textColorOff = textColorOff;
        updateViews();
    }

    public int getTextColorOn() {
        return textColorOn;
    }

    public void setTextColorOn(int textColorOn) {
        this.textColorOn = textColorOn;
        updateViews();
    }

    public int getImageOnResource() {
        return imageOnResource;
    }

    public void setImageOnResource(int imageOnResource) {
        this.imageOnResource = imageOnResource;
        updateViews();
    }

    public int getImageOffResource() {
        return imageOffResource;
    }

    public void setImageOffResource(int imageOffResource) {
        this.imageOffResource = imageOffResource;
        updateViews();
    }

    public int getAnimationToOn() {
        return animationToOn;
    }

    /**
     * The animation used when the state is set to ON
     * @param animationToOn one of ANIMATION_IMPLODE, ANIMATION_FLY_UP, ANIMATION_NONE.
     */
    protected void setAnimationToOn(int animationToOn) {
        // Only validates and stores the value; views are not rebuilt, so whether an overlay exists
        // stays as init decided.
        if (animationToOn < ANIMATION_NONE || animationToOn > ANIMATION_IMPLODE)
            throw new IllegalArgumentException("animationToOn is " + animationToOn + " instead of a value in [0, 2].");

        this.animationToOn = animationToOn;
    }

    public int getAnimationToOff() {
        return animationToOff;
    }

    /**
     * The animation used when the state is set to OFF
     * @param animationToOff one of ANIMATION_IMPLODE, ANIMATION_FLY_UP, ANIMATION_NONE.
     */
    protected void setAnimationToOff(int animationToOff) {
        // Uses the same 0 to 2 range check as setAnimationToOn, which keeps the sum in
        // usesAnimations meaningful.
        if (animationToOff < ANIMATION_NONE || animationToOff > ANIMATION_IMPLODE)
            throw new IllegalArgumentException("animationToOff is " + animationToOff + " instead of a value in [0, 2].");

        this.animationToOff = animationToOff;
    }
}
