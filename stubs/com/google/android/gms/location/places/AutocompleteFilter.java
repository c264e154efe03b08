package com.google.android.gms.location.places;

/**
 * Stand-in for Play services' AutocompleteFilter: plain replacement so the app's code runs; not
 * the real library. The Geocoder behind the stand-in autocomplete knows no place types, so the
 * type filter is accepted but not applied.
 */
public class AutocompleteFilter {

    public static class Builder {
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
