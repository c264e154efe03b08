/*
 * Sets the picasso field of a FollowerGallery from a Provider, taking a new value from it on each
 * injection.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowerGallery_MembersInjector implements MembersInjector<FollowerGallery> {
  private final Provider<Picasso> picassoProvider;

  public FollowerGallery_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<FollowerGallery> create(Provider<Picasso> picassoProvider) {
    return new FollowerGallery_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(FollowerGallery instance) {
    // A null target fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  /**
   * Static form that sets only picasso from the given provider.
   */
  public static void injectPicasso(FollowerGallery instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
