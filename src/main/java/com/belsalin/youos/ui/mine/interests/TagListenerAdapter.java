/*
 * Adapter that shows TagListener rows in a RecyclerView, each with its tags as chips, an optional
 * formatted radius and a delete button. The list is held by reference and changed through clear,
 * addTagListeners and removeItemAt, none of which calls a notify method, so callers must do that
 * themselves. Row taps and chip taps go to the item click listener. Delete taps go to the delete
 * listener together with the row's current index in the list.
 */
package com.belsalin.youos.ui.mine.interests;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.util.Utilities;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TagListenerAdapter extends RecyclerView.Adapter<TagListenerAdapter.InterestViewHolder> {

    private List<TagListener> tagListeners;
    private OnInterestItemClickListener onInterestItemClickListener;
    private OnDeleteInterestClickListener onDeleteInterestClickListener;
    private Locale locale;

    /**
     * Orders rows by their tags joined with commas, so the displayed order does not depend on the
     * order in which items arrive.
     */
    private InterestComparator interestComparator;

    public TagListenerAdapter(List<TagListener> tagListeners, Locale locale) {
        this.tagListeners = tagListeners;
        this.locale = locale;
        interestComparator = new InterestComparator();
    }

    @Override
    public int getItemCount() {
        return tagListeners.size();
    }

    public void clear() {
        tagListeners.clear();
    }

    /**
     * Indices outside 0..size-1, including -1, are ignored, so a stale position leaves the list
     * unchanged.
     */
    public void removeItemAt(int position) {
        if (tagListeners != null && position >= 0 && position < tagListeners.size()) {
            tagListeners.remove(position);
        }
    }

    public void addTagListeners(List<TagListener> tagListeners) {
        this.tagListeners.addAll(tagListeners);

        // The whole list is re-sorted after every append, so items from earlier calls are mixed in
        // by tag order rather than kept at the front.
        Collections.sort(this.tagListeners, interestComparator);
    }

    @Override
    public void onBindViewHolder(InterestViewHolder interestViewHolder, int i) {
        final TagListener tagListener = tagListeners.get(i);
        interestViewHolder.tagListener = tagListener;

        Double radius = tagListener.getRadius();
        // A null, zero or negative radius shows no distance; the text is reset explicitly because
        // a recycled holder would otherwise keep the previous row's value.
        if (radius != null && radius > 0) {
            interestViewHolder.radiusTextView.setText(Utilities.formatDistance(radius, locale));
        } else {
            interestViewHolder.radiusTextView.setText("");
        }

        interestViewHolder.interests.setInterests(tagListener.getTags(), true);
        interestViewHolder.interests.setInterestClickListener(new InterestChipLayout.InterestClickListener() {
            @Override
            public void onInterestClicked(String interestName, boolean isNews) {
                onInterestItemClickListener.onInterestItemClicked(tagListener);
            }

            @Override
            public void onMoreInterestsClicked() {}
        });

        interestViewHolder.itemView.setOnClickListener(view -> {
            if (onInterestItemClickListener != null) {
                onInterestItemClickListener.onInterestItemClicked(tagListener);
            }
        });

        interestViewHolder.deleteButton.setOnClickListener(view -> {
            if (onDeleteInterestClickListener != null) {
                // The index is looked up at click time rather than captured at bind time, because
                // removals before this row shift positions; it is -1 if the item is no longer in
                // the list.
                final int currentPosition = tagListeners.indexOf(tagListener);
                onDeleteInterestClickListener.onDeleteInterestClicked(tagListener, currentPosition);
            }
        });
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.interest_item, viewGroup, false);
        return new InterestViewHolder(itemView);
    }

    public void setOnInterestItemClickListener(OnInterestItemClickListener onInterestItemClickListener) {
        this.onInterestItemClickListener = onInterestItemClickListener;
    }

    public void setOnDeleteInterestClickListener(OnDeleteInterestClickListener onDeleteInterestClickListener) {
        this.onDeleteInterestClickListener = onDeleteInterestClickListener;
    }

    public static class InterestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.interests)
        InterestChipLayout interests;
        @BindView(R.id.radiusText)
        TextView radiusTextView;
        @BindView(R.id.delete)
        ImageView deleteButton;

        private TagListener tagListener;

        public InterestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private static class InterestComparator implements Comparator<TagListener> {
        @Override
        public int compare(TagListener lhs, TagListener rhs) {
            // Tags are joined and compared as strings, e.g. [art, music] gives "art,music", which
            // sorts after "art" and before "books".
            String leftTags = StringUtils.join(lhs.getTags(), ",");
            String rightTags = StringUtils.join(rhs.getTags(), ",");

            return leftTags.compareTo(rightTags);
        }
    }

    public interface OnInterestItemClickListener {

        void onInterestItemClicked(TagListener tagListener);
    }

    public interface OnDeleteInterestClickListener {

        void onDeleteInterestClicked(TagListener tagListener, int position);
    }
}
