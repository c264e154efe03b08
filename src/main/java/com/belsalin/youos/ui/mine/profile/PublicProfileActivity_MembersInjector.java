/*
 * Dagger MembersInjector that fills four fields of PublicProfileActivity from providers: the
 * profile presenter, the followers presenter, the session and the Picasso image loader.
 * injectMembers sets all four in one call, while the static helpers each set a single field.
 * Assigning the fields directly requires them to be visible within this package.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.model.Session;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicProfileActivity_MembersInjector
    implements MembersInjector<PublicProfileActivity> {
  private final Provider<PublicProfileActivityPresenter> presenterProvider;

  private final Provider<FollowersActivityPresenter> followersPresenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Picasso> picassoProvider;

  public PublicProfileActivity_MembersInjector(
      Provider<PublicProfileActivityPresenter> presenterProvider,
      Provider<FollowersActivityPresenter> followersPresenterProvider,
      Provider<Session> sessionProvider,
      Provider<Picasso> picassoProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert followersPresenterProvider != null;
    this.followersPresenterProvider = followersPresenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<PublicProfileActivity> create(
      Provider<PublicProfileActivityPresenter> presenterProvider,
      Provider<FollowersActivityPresenter> followersPresenterProvider,
      Provider<Session> sessionProvider,
      Provider<Picasso> picassoProvider) {
    return new PublicProfileActivity_MembersInjector(
        presenterProvider, followersPresenterProvider, sessionProvider, picassoProvider);
  }

  @Override
  public void injectMembers(PublicProfileActivity instance) {
    // A null target fails immediately with a NullPointerException, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider returns at this moment, so injecting twice may
    // replace the presenters with new instances, depending on provider scope.
    instance.presenter = presenterProvider.get();
    instance.followersPresenter = followersPresenterProvider.get();
    instance.session = sessionProvider.get();
    instance.picasso = picassoProvider.get();
  }

  /**
   * Single-field variant that sets only the presenter and leaves the other fields untouched.
   */
  public static void injectPresenter(
      PublicProfileActivity instance, Provider<PublicProfileActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectFollowersPresenter(
      PublicProfileActivity instance,
      Provider<FollowersActivityPresenter> followersPresenterProvider) {
    instance.followersPresenter = followersPresenterProvider.get();
  }

  public static void injectSession(
      PublicProfileActivity instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectPicasso(
      PublicProfileActivity instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
