package com.belsalin.youos.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Utility class to manage the loading and selection of typefaces from asset
 * files.
 */
public class FontUtils {

    /**
     * Each entry caches its Typeface once loaded. fontName is the asset file name without its
     * folder or extension.
     */
    public enum Font {
        GOTHAM_ROUNDED_LIGHT("Gotham-Rounded-Light"),
        GOTHAM_ROUNDED_MEDIUM("Gotham-Rounded-Medium"),
        GOTHAM_ROUNDED_BOOK("Gotham-Rounded-Book");
        private final String fontName;
        private Typeface typeFace;

        Font(final String fontName) {
            this.fontName = fontName;
            typeFace = null;
        }

        public String getFontName() {
            return fontName;
        }

        public void setTypeFace(final Typeface typeFace) {
            this.typeFace = typeFace;
        }

        public Typeface getTypeFace() {
            return this.typeFace;
        }
    }

    private static final String TAG_TEXTBLOCK = "textblock";

    /**
     * Loads all typefaces from the asset files and caches them in the
     * corresponding Font entries.
     */
    public static void loadTypefaces(Context context) {
        // load every font from its asset file and store it in its Font entry
        for (final Font currentFont : Font.values()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    getFontFileName(currentFont.getFontName()));
            currentFont.setTypeFace(tf);
        }
    }

    /**
     * The typeface is loaded from assets only on first use. Later calls return the cached
     * instance, which loadTypefaces may also have filled.
     */
    public static Typeface getTypeface(Context context, FontUtils.Font font) {
        if(font.getTypeFace() == null) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    getFontFileName(font.getFontName()));
            font.setTypeFace(tf);
        }
        return font.getTypeFace();
    }

    private static String getFontFileName(String fontName) {
        // For example, GOTHAM_ROUNDED_BOOK resolves to "fonts/Gotham-Rounded-Book.ttf".
        return "fonts/" + fontName + ".ttf";
    }

    /**
     * Sets custom font faces on all TextViews below the given view:
     * EditTexts get Gotham-Rounded-Book, Buttons get Gotham-Rounded-Medium,
     * TextViews tagged "textblock" (e.g. android:tag="textblock") get
     * Gotham-Rounded-Book and all other TextViews get Gotham-Rounded-Medium.
     *
     * @param view The containing rootView to iterate over
     */
    public static void setFontFaces(View view) {
        Context context = view.getContext();
        // Both typefaces are resolved once here, so the recursive walk below never reads the
        // assets.
        Typeface book = getTypeface(context, Font.GOTHAM_ROUNDED_BOOK);
        Typeface medium = getTypeface(context, Font.GOTHAM_ROUNDED_MEDIUM);
        setFontFaces(view, book, medium);
    }

    /**
     * Walks the tree depth-first. A ViewGroup is only recursed into and never gets a font itself.
     */
    private static void setFontFaces(View view, Typeface book, Typeface medium) {
        // If ViewGroup, iterate over its Views
        if (view instanceof ViewGroup) {
            ViewGroup viewfamily = (ViewGroup) view;
            for (int i = 0; i < viewfamily.getChildCount(); ++i) {
                View nextChild = viewfamily.getChildAt(i);
                setFontFaces(nextChild, book, medium);
            }
        }
        // EditText and Button are children of TextView, so check those first
        else if (view instanceof EditText) {
            ((TextView) view).setTypeface(book);
        } else if (view instanceof Button) {
            ((Button) view).setTypeface(medium);
        }
        // plain TextViews: the tag decides the font
        else if (view instanceof TextView) {
            // Calling equals on the constant means a view with a null tag falls through to the
            // medium font.
            if (TAG_TEXTBLOCK.equals(view.getTag())) {
                ((TextView) view).setTypeface(book);
            } else {
                ((TextView) view).setTypeface(medium);
            }
        }
    }
}
