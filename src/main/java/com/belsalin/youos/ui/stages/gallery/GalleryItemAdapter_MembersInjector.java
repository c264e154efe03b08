/*
 * Gives a GalleryItemAdapter its Picasso image loader by setting the adapter's picasso field from
 * a provider. This is done either through injectMembers on an instance or through the static
 * injectPicasso helper.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemAdapter_MembersInjector implements MembersInjector<GalleryItemAdapter> {
    private final Provider<Picasso> picassoProvider;

    public GalleryItemAdapter_MembersInjector(Provider<Picasso> picassoProvider) {
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<GalleryItemAdapter> create(Provider<Picasso> picassoProvider) {
        return new GalleryItemAdapter_MembersInjector(picassoProvider);
    }

    @Override
    public void injectMembers(GalleryItemAdapter instance) {
        // A null instance is rejected with an explicit message instead of failing at the field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.picasso = picassoProvider.get();
        }
    }

    /**
     * This helper has no null check, so a null instance throws a plain NullPointerException at the
     * assignment.
     */
    public static void injectPicasso(GalleryItemAdapter instance, Provider<Picasso> picassoProvider) {
        instance.picasso = picassoProvider.get();
    }
}
