package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belsalin.youos.R;

/**
 * A seek bar in material style with two thumbs, selecting a range of whole numbers.
 * <p>
 * The absolute range comes from the layout's <code>android:min</code> and <code>android:max</code>
 * (0 and 100 if not set). Both thumbs start at the ends of that range; the minimum thumb can not
 * pass the maximum thumb. The values are handed out as Integers.
 * </p>
 *
 * @param <T> The value type; the values are Integers.
 */
public class MaterialRangeSeekBar<T extends Number> extends View {

    /**
     * Called when the selected range changes: while dragging if
     * {@link #setNotifyWhileDragging(boolean)} is set, otherwise when a thumb is released.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(MaterialRangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Sorted ascending, as obtainStyledAttributes requires.
     */
    private static final int[] RANGE_ATTRS = {android.R.attr.max, android.R.attr.min};
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    private int selectedMinValue;
    private int selectedMaxValue;

    private int pressedThumb = NO_THUMB;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;
    private float trackHeight;
    private int activeColor;
    private int inactiveColor = Color.LTGRAY;

    public MaterialRangeSeekBar(Context context) {
        this(context, null);
    }

    public MaterialRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, RANGE_ATTRS, defStyleAttr, 0);
            absoluteMaxValue = a.getInt(0, absoluteMaxValue);
            absoluteMinValue = a.getInt(1, absoluteMinValue);
            a.recycle();
        }
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;

        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackHeight = 2 * density;

        // The thumbs and the selected part of the track take the theme's accent colour.
        TypedValue value = new TypedValue();
        activeColor = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.DKGRAY;
    }

    public T getSelectedMinValue() {
        return toValue(selectedMinValue);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMaxValue);
    }

    /**
     * Sets the lower end of the range, kept between the absolute minimum and the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value.intValue(), selectedMaxValue));
        invalidate();
    }

    /**
     * Sets the upper end of the range, kept between the selected minimum and the absolute maximum.
     */
    public void setSelectedMaxValue(T value) {
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value.intValue(), selectedMinValue));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled bars are drawn grey.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (20 * thumbRadius);
        int height = (int) (3 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        int color = isEnabled() ? activeColor : inactiveColor;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);
        canvas.drawRect(valueToX(absoluteMinValue), centerY - trackHeight / 2, valueToX(absoluteMaxValue),
                centerY + trackHeight / 2, paint);
        paint.setColor(color);
        canvas.drawRect(minX, centerY - trackHeight / 2, maxX, centerY + trackHeight / 2, paint);
        // A pressed thumb is drawn larger.
        canvas.drawCircle(minX, centerY, pressedThumb == MIN_THUMB ? 1.5f * thumbRadius : thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, pressedThumb == MAX_THUMB ? 1.5f * thumbRadius : thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; if both sit on one spot, the side of the touch decides.
                float minDistance = Math.abs(x - valueToX(selectedMinValue));
                float maxDistance = Math.abs(x - valueToX(selectedMaxValue));
                pressedThumb = minDistance < maxDistance
                        || (minDistance == maxDistance && x < valueToX(selectedMinValue)) ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    setThumbValue(x);
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        setThumbValue(x);
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void setThumbValue(float x) {
        int value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            selectedMinValue = Math.min(value, selectedMaxValue);
        } else {
            selectedMaxValue = Math.max(value, selectedMinValue);
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float trackStart() {
        return getPaddingLeft() + 1.5f * thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 3 * thumbRadius);
    }

    private float valueToX(int value) {
        int range = Math.max(1, absoluteMaxValue - absoluteMinValue);
        return trackStart() + (value - absoluteMinValue) * trackWidth() / range;
    }

    private int xToValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return absoluteMinValue + Math.round(fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @SuppressWarnings("unchecked")
    private T toValue(int value) {
        return (T) Integer.valueOf(value);
    }
}
