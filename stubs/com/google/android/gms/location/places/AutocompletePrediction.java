package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Play services' AutocompletePrediction: plain replacement so the app's code runs;
 * not the real library. One suggestion: the place id (its full text, which getPlaceById looks up
 * again), the full text and the part after the first ", " as the secondary text. The style
 * argument is not applied.
 */
public class AutocompletePrediction {

    private final String fullText;

    AutocompletePrediction(String fullText) {
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return fullText;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(", ");
        return comma < 0 ? "" : fullText.substring(comma + 2);
    }
}
