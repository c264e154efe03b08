/*
 * Injects the tile's Picasso field. injectMembers rejects a null tile, then assigns a value taken
 * from the provider on every call; the static injectPicasso makes the same assignment without the
 * null check.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicroAppTile_MembersInjector implements MembersInjector<MicroAppTile> {
  private final Provider<Picasso> picassoProvider;

  public MicroAppTile_MembersInjector(Provider<Picasso> picassoProvider) {
    // Only checked when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MicroAppTile> create(Provider<Picasso> picassoProvider) {
    return new MicroAppTile_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(MicroAppTile instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(MicroAppTile instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
