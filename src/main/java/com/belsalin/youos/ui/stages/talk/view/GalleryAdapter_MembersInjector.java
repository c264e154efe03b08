/*
 * Fills a GalleryAdapter's picasso field from a Provider, which is asserted non-null at
 * construction. injectMembers rejects a null adapter with a NullPointerException; the static
 * injectPicasso sets the same field without that check. Each call asks the provider again rather
 * than caching the result.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAdapter_MembersInjector implements MembersInjector<GalleryAdapter> {
  private final Provider<Picasso> picassoProvider;

  public GalleryAdapter_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<GalleryAdapter> create(Provider<Picasso> picassoProvider) {
    return new GalleryAdapter_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(GalleryAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(GalleryAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
