package com.belsalin.youos.ui.mine.places;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.belsalin.youos.model.types.PlaceSuggestion;

import java.util.List;

/**
 * Drop-down of the location name field: one row per place suggestion, showing its text. The
 * suggestions already match the typed text, so the filter keeps all of them in their order, and
 * a row's position stays the index into the list the fragment holds.
 */
public class PlaceSuggestionAdapter extends ArrayAdapter<PlaceSuggestion> {

    private final List<PlaceSuggestion> placeSuggestions;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = placeSuggestions;
            results.count = placeSuggestions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    /**
     * The resource is a layout whose root is a TextView.
     */
    public PlaceSuggestionAdapter(Context context, int resource, List<PlaceSuggestion> placeSuggestions) {
        super(context, resource, placeSuggestions);
        this.placeSuggestions = placeSuggestions;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
