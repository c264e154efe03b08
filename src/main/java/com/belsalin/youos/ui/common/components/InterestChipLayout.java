/*
 * Lays out InterestChip views in a flow and keeps them in step with two structures: an ordered
 * list of lowercased interests whose positions equal the chips' child indices, and a map from each
 * interest to its selected state that also blocks duplicates. setInterests rebuilds everything.
 * With maxChips at 0 or more it shows at most that many chips plus a "more" text with the hidden
 * count, and the single add and remove methods throw. Chip taps go to an InterestClickListener
 * when one is set, and otherwise toggle the chip. Selection changes report the selected count to a
 * SelectionChangeListener, and SavedState carries the list, map and count.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class InterestChipLayout extends FlowLayout implements View.OnClickListener {

    /**
     * Theme drawable used as the touch feedback background of the "more" text.
     */
    private Drawable selectableItemBackgroundBorderless;

    /**
     * Positions match child view positions, which getChipForInterest and removeInterest rely on.
     * The "more" text is added after every chip, so it never shifts them.
     */
    protected List<String> interests;
    /**
     * Keys are always lowercased, and containsKey serves as the existence and duplicate check.
     */
    protected Map<String, Boolean> interestSelections;

    protected int selectedChipStyle;
    protected int unselectedChipStyle;
    protected int chipPadding;
    protected int chipHeight;
    protected int moreTextAppearance;

    protected boolean showChipActions;
    /**
     * -1 means no cap. Any other value limits setInterests and makes addInterest and
     * removeInterest throw.
     */
    protected int maxChips;
    /**
     * Number shown in the "more" text, and 0 when that text is absent.
     */
    protected int moreInterests;

    protected InterestClickListener clickListener;
    protected SelectionChangeListener selectionChangeListener;

    public InterestChipLayout(Context context) {
        this(context, null);
    }

    public InterestChipLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InterestChipLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle);
    }

    protected void init(Context context, AttributeSet attributeSet, int defStyle) {
        interests = new ArrayList<>();
        interestSelections = new HashMap<>();

        // Read the attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.InterestChipLayout,
                defStyle,
                R.style.InterestChipList
        );

        try {
            // Values are read by position in the InterestChipLayout styleable, with
            // R.style.InterestChipList as the fallback style. A missing style id is 0. Chip height
            // defaults to WRAP_CONTENT, because getDimension returns the -2 fallback, which casts
            // back to -2. maxChips defaults to -1, meaning no cap.
            setSelectedChipStyle(typedArray.getResourceId(1, 0));
            setUnselectedChipStyle(typedArray.getResourceId(0, 0));
            setMoreTextAppearance(typedArray.getResourceId(2, 0));
            setChipPadding((int) typedArray.getDimension(3, 0));
            setChipHeight((int) typedArray.getDimension(4, ViewGroup.LayoutParams.WRAP_CONTENT));
            setShowChipActions(typedArray.getBoolean(5, true));
            setMaxChips(typedArray.getInteger(6, -1));
        } finally {
            typedArray.recycle();
        }

        // The borderless ripple is resolved from the current theme once and shared by every "more"
        // text.
        int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);

        selectableItemBackgroundBorderless = ta.getDrawable(0);

        ta.recycle();

        // The layout editor preview shows ten placeholder chips, "interest1" to "interest10", all
        // unselected.
        if (isInEditMode()) {
            // Add some demo interestChips
            final int numDemoInterests = 10;
            ArrayList<String> demoInterests = new ArrayList<>(numDemoInterests);
            for (int i = 1; i <= numDemoInterests; i++) {
                demoInterests.add("interest" + i);
            }

            setInterests(demoInterests);
        }
    }

    public void setSelectedChipStyle(int selectedChipStyle) {
        this.selectedChipStyle = selectedChipStyle;
    }

    public void setUnselectedChipStyle(int unselectedChipStyle) {
        this.unselectedChipStyle = unselectedChipStyle;
    }

    public void setMoreTextAppearance(int moreTextAppearance) {
        this.moreTextAppearance = moreTextAppearance;
    }

    public void setChipPadding(int padding) {
        this.chipPadding = padding;
    }

    public void setChipHeight(int height) {
        this.chipHeight = height;
    }

    public void setInterests(@NonNull List<String> interests) {
        setInterests(interests, false);
    }

    public int getMaxChips() {
        return maxChips;
    }

    public void setMaxChips(int maxChips) {
        this.maxChips = maxChips;
    }

    public boolean isShowChipActions() {
        return showChipActions;
    }

    public void setShowChipActions(boolean showChipActions) {
        this.showChipActions = showChipActions;
    }

    /**
     * Resets the children and both structures together, so list positions and child indices stay
     * aligned.
     */
    public void clear() {
        removeAllViews();
        interests.clear();
        interestSelections.clear();
        moreInterests = 0;
    }

    public void setInterests(@NonNull List<String> interests, @NonNull Map<String, Boolean> selected) {
        // Everything is rebuilt, so earlier chips and selections are dropped.
        clear();

        int i = 0;
        for (String interest : interests) {
            // i counts input entries, not created chips. For example, maxChips 3 with five
            // interests gives chips for the first three and a "2 more" text. Case-only duplicates
            // still count, so ["a", "A", "b"] with a cap of 2 gives one chip "a" and "1 more".
            if (maxChips > -1) {
                if (i >= maxChips) {
                    break;
                }
                i++;
            }
            // The map is looked up with the interest as given, before lowercasing, so its keys
            // must match the input's case.
            addInterestInternal(interest, selected.containsKey(interest) && selected.get(interest), -1);
        }

        if (maxChips > -1) {
            // Uses the input size, so duplicates in the input add to the hidden count.
            int diff = interests.size() - maxChips;

            if (diff > 0) {
                addMoreInterestsChip(diff);
            }
        }
    }

    public void setInterests(@NonNull List<String> interests, boolean selected) {
        // Every interest gets the same state, so passing false shows them all unselected.
        Map<String, Boolean> selectedMap = new HashMap<String, Boolean>(interests.size());
        for (String interest : interests) {
            selectedMap.put(interest, selected);
        }
        setInterests(interests, selectedMap);
    }

    protected InterestChip createInterestChip(String interest, boolean selected) {
        InterestChip interestChip = new InterestChip(getContext());
        // Both styles are set before setSelected so the chip has a look to apply for its state.
        interestChip.setUnselectedChipStyle(unselectedChipStyle);
        interestChip.setSelectedChipStyle(selectedChipStyle);
        interestChip.setInterest(interest);
        interestChip.setSelected(selected);
        interestChip.setShowAction(showChipActions);
        return interestChip;
    }

    public void addInterest(String interest, boolean selected) {
        addInterest(interest, selected, -1);
    }

    /**
     * An index of -1, or any index outside 0 to the current count, appends at the end.
     */
    public void addInterest(String interest, boolean selected, int index) {
        if (maxChips > -1) {
            throw new UnsupportedOperationException(
                    "Manually adding interests is not allowed when maxChips is specified");
        }

        addInterestInternal(interest, selected, index);
    }

    public boolean removeInterest(String interest) {
        if (maxChips > -1) {
            throw new UnsupportedOperationException(
                    "Manually removing interests is not allowed when maxChips is specified");
        }

        // Lowercasing matches the stored keys, so "Cats" removes the "cats" chip. The method
        // returns false when the interest is absent, and no listener is told in either case.
        interest = interest.toLowerCase();

        boolean removed = false;
        if (interestSelections.containsKey(interest)) {

            int index = interests.indexOf(interest);

            interests.remove(index);
            interestSelections.remove(interest);

            // The list index is also the child index, so this removes the matching chip.
            removeViewAt(index);

            removed = true;
        }

        return removed;
    }

    protected void addInterestInternal(String interest, boolean selected, int index) {
        // Lowercasing here is what keeps "Cats" and "cats" as one chip.
        interest = interest.toLowerCase();

        if (!interestSelections.containsKey(interest)) {
            // Stored before createInterestChip, because isInterestSelected reads the map to get
            // the chip's starting state.
            interestSelections.put(interest, selected);

            InterestChip chip = createInterestChip(interest, isInterestSelected(interest));

            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    chipHeight
            );
            // Half the padding on each side puts chipPadding between neighbours. A chipPadding of
            // 5 gives round(2.5) = 3 per side, so chips end up 6 apart.
            int margin = Math.round(chipPadding / 2.0f);
            layoutParams.setMargins(margin, margin, margin, margin);

            // ensure that index is in bounds
            if (index >= 0 && index <= interests.size()) {
                interests.add(index, interest);
                addView(chip, index, layoutParams);
            } else {
                interests.add(interest);
                addView(chip, layoutParams);
            }

            chip.setOnClickListener(this);

            // only tell the caller that the interest changed if we changed the selected states
            if (selected && selectionChangeListener != null) {
                selectionChangeListener.onSelectedInterestCountChanged(getSelectedInterests().size());
            }
        } else {
            // An existing interest only has its selection updated, which reports to the listener
            // if the state changed.
            setInterestSelected(interest, selected);
        }
    }

    protected void addMoreInterestsChip(int moreInterests) {
        // Kept so onSaveInstanceState can store it and a restore can rebuild the text.
        this.moreInterests = moreInterests;
        TextView moreInterestsText = new TextView(getContext());
        moreInterestsText.setTextAppearance(getContext(), moreTextAppearance);
        moreInterestsText.setText(getContext().getString(R.string.n_more_interests, moreInterests));
        // Left padding of 8dp, converted to pixels by ImageUtils.
        moreInterestsText.setPadding(ImageUtils.convertDpToPixel(8), 0, 0, 0);
        moreInterestsText.setGravity(Gravity.CENTER);
        moreInterestsText.setBackground(selectableItemBackgroundBorderless);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                chipHeight
        );

        int margin = Math.round(chipPadding / 2.0f);
        layoutParams.setMargins(margin, margin, margin, margin);

        addView(moreInterestsText, layoutParams);

        // Taps arrive in onClick as a plain TextView and go to onMoreInterestsClicked.
        moreInterestsText.setOnClickListener(this);
    }

    protected InterestChip getChipForInterest(String interest) {
        // An unknown interest gives index -1, and getChildAt returns null for it.
        int index = interests.indexOf(interest.toLowerCase());
        return (InterestChip) getChildAt(index);
    }

    public void setInterestSelected(String interest, boolean selected) {
        interest = interest.toLowerCase();

        if (!interestSelections.containsKey(interest)) {
            throw new IllegalArgumentException("Specified interest does not exist in this layout");
        }

        // Unboxes the stored Boolean, whose entry exists because of the check above.
        boolean stateChanged = (interestSelections.get(interest) != selected);

        if (stateChanged) {
            interestSelections.put(interest, selected);

            InterestChip chip = getChipForInterest(interest);

            if (chip != null) {
                chip.setSelected(selected);
            }

            // The count is reported only when the state really changed.
            if (selectionChangeListener != null) {
                selectionChangeListener.onSelectedInterestCountChanged(getSelectedInterests().size());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof InterestChip) {
            InterestChip chip = (InterestChip) v;
            String interest = chip.getInterest();
            // wasSelected is the state before the tap.
            boolean isSelected = isInterestSelected(interest);

            // With a listener set, the layout leaves selection to the listener and changes nothing
            // itself.
            if (clickListener != null) {
                clickListener.onInterestClicked(interest, isSelected);
            } else {
                // This is the default behaviour when a click listener is not present
                interestSelections.put(interest, !isSelected);

                chip.setSelected(!isSelected);
            }
        } else if (v instanceof TextView) {
            if (clickListener != null) {
                clickListener.onMoreInterestsClicked();
            }
        }
    }

    public boolean isInterestSelected(String interest) {
        interest = interest.toLowerCase();
        // Unknown interests count as not selected.
        return interestSelections.containsKey(interest) && interestSelections.get(interest);
    }

    public List<String> getSelectedInterests() {
        List<String> interests = new ArrayList<>();
        for (String i : this.interests) {
            if (isInterestSelected(i)) {
                interests.add(i);
            }
        }

        // Sorted by text, so the order can differ from the chips' on-screen order.
        Collections.sort(interests);
        return interests;
    }

    public boolean hasInterests() {
        return (interests != null && interests.size() > 0);
    }

    public boolean hasInterest(String interest) {
        // Takes the argument as given, and keys are stored lowercased, so only lower-case text
        // matches.
        return interestSelections.containsKey(interest);
    }

    public void setInterestClickListener(InterestClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Child chips neither save nor restore their own state, because onRestoreInstanceState
        // rebuilds them from SavedState.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Holds copies of the list and map, and the count behind the "more" text, taken at save
        // time.
        ss.interests = new ArrayList<>(interests);
        ss.interestSelections = new HashMap<>(interestSelections);
        ss.moreInterests = moreInterests;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        // The superclass gets its own state back before the chips are rebuilt.
        super.onRestoreInstanceState(ss.getSuperState());

        // setInterests clears and rebuilds, applying the current maxChips to the saved list.
        setInterests(ss.interests, ss.interestSelections);
        // The saved list holds only the capped chips, so the "more" text comes back from its count.
        if (ss.moreInterests > 0) {
            addMoreInterestsChip(ss.moreInterests);
        }
    }

    public interface SelectionChangeListener {
        void onSelectedInterestCountChanged(int selectedInterests);
    }

    public interface InterestClickListener {
        void onInterestClicked(String interest, boolean wasSelected);

        void onMoreInterestsClicked();
    }

    static class SavedState extends BaseSavedState {

        /**
         * Lets the system recreate a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        List<String> interests;
        Map<String, Boolean> interestSelections;
        int moreInterests;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            // Read order must match writeToParcel: interests, then selection keys, then selection
            // values, then the more count.
            String[] interestsArray = in.createStringArray();

            // Arrays.asList gives a fixed-size list, and setInterests only reads it.
            interests = Arrays.asList(interestsArray);

            String[] interestSelectionsKeys = in.createStringArray();
            boolean[] interestSelectionsValues = in.createBooleanArray();

            Map<String, Boolean> interestSelections = new HashMap<>(
                    interestSelectionsKeys.length);

            // Keys and values at the same index form one entry, as writeToParcel wrote them.
            for (int i = 0; i < interestSelectionsKeys.length; i++) {
                interestSelections.put(interestSelectionsKeys[i], interestSelectionsValues[i]);
            }

            this.interestSelections = interestSelections;
            moreInterests = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            String[] interestArray = interests.toArray(new String[interests.size()]);
            out.writeStringArray(interestArray);

            String[] interestSelectionsKeys = new String[interestSelections.size()];
            boolean[] interestSelectionsValues = new boolean[interestSelections.size()];

            int i = 0;
            // Flattens the map into two parallel arrays in its iteration order, so index i of each
            // array holds one entry.
            for (Map.Entry<String, Boolean> entry : interestSelections.entrySet()) {
                interestSelectionsKeys[i] = entry.getKey();
                interestSelectionsValues[i] = entry.getValue();
                i++;
            }

            out.writeStringArray(interestSelectionsKeys);
            out.writeBooleanArray(interestSelectionsValues);
            out.writeInt(moreInterests);
        }
    }
}
