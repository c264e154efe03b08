/*
 * Hosts the gallery item editor fragment on a single-fragment screen with a gallery-coloured
 * toolbar. Callers build the launch intent with one of the two newIntent factories. Passing a
 * stage id and an image URI creates an item, and passing an existing GalleryItem edits it. When
 * the fragment saves, it hands the resulting item back under EXTRA_RESULT_GALLERY_ITEM.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class CreateGalleryItemActivity extends SingleFragmentActivity {
    /**
     * These extra names hold the same strings as the fragment's keys for stage id, image URI and
     * existing item.
     */
    public static final String EXTRA_STAGE_ID = "stageId";
    public static final String EXTRA_IMAGE_URI = "imageUri";
    public static final String EXTRA_RESULT_GALLERY_ITEM = "galleryItem";
    public static final String EXTRA_EXISTING_GALLERY_ITEM = "existingGalleryItem";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setPopupTheme(R.style.BaseYouOSTheme_Gallery);
        toolbar.setBackgroundColor(getResources().getColor(R.color.gallery_primary_color));
    }

    @Override
    protected Fragment createFragment() {
        return new CreateGalleryItemFragment();
    }

    @Override
    protected String getTag() {
        // The fragment tag is the fully qualified class name.
        return getClass().getName();
    }

    /**
     * Create mode sets no existing-item extra, so the fragment takes the stage and the image from
     * these two extras.
     */
    public static Intent newIntent(Context packageContext, String stageId, Uri imageUri) {
        Intent intent = new Intent(packageContext, CreateGalleryItemActivity.class);
        intent.putExtra(EXTRA_STAGE_ID, stageId);
        intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        return intent;
    }

    /**
     * Edit mode passes only the item, and the fragment takes the stage id and the image URL from
     * the item itself.
     */
    public static Intent newIntent(Context packageContext,
                                   GalleryItem existingGalleryItem) {
        Intent intent = new Intent(packageContext, CreateGalleryItemActivity.class);
        intent.putExtra(EXTRA_EXISTING_GALLERY_ITEM, existingGalleryItem);
        return intent;
    }
}
