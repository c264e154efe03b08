/*
 * Hosts ViewGalleryItemFragment in a single-fragment screen with gallery toolbar colours, and
 * builds the intent that carries the item to show.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

/**
 * Shows a gallery item and related data
 */
public class ViewGalleryItemActivity extends SingleFragmentActivity {

    /**
     * Same string as the fragment's GALLERY_ITEM_KEY, which the fragment reads through
     * getIntentExtra.
     */
    public static final String EXTRA_GALLERY_ITEM = "galleryItem";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setPopupTheme(R.style.BaseYouOSTheme_Gallery);
        toolbar.setBackgroundColor(getResources().getColor(R.color.gallery_primary_color));
    }

    @Override
    protected Fragment createFragment() {
        return new ViewGalleryItemFragment();
    }

    @Override
    protected String getTag() {
        return getClass().getName();
    }

    public static Intent newIntent(Context context, GalleryItem galleryItem) {
        Intent intent = new Intent(context, ViewGalleryItemActivity.class);
        // GalleryItem goes in as a serializable extra, matching the casts the fragment does when
        // reading it back.
        intent.putExtra(EXTRA_GALLERY_ITEM, galleryItem);
        return intent;
    }
}
