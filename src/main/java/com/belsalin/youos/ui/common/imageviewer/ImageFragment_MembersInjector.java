/*
 * Fills ImageFragment's three @Inject fields from Providers. injectMembers sets picasso, presenter
 * and session in a single call, and each static inject method sets one field alone. Every
 * Provider.get() runs at injection time, so the fragment holds whatever instance each provider
 * returns at that moment.
 */
package com.belsalin.youos.ui.common.imageviewer;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.AttachmentPresenter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageFragment_MembersInjector implements MembersInjector<ImageFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<AttachmentPresenter> presenterProvider;
  private final Provider<Session> sessionProvider;

  public ImageFragment_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<AttachmentPresenter> presenterProvider,
      Provider<Session> sessionProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Factory with the same effect as calling the constructor.
   */
  public static MembersInjector<ImageFragment> create(
      Provider<Picasso> picassoProvider,
      Provider<AttachmentPresenter> presenterProvider,
      Provider<Session> sessionProvider) {
    return new ImageFragment_MembersInjector(
        picassoProvider, presenterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ImageFragment instance) {
    // A null fragment is rejected with a message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectPicasso(ImageFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectPresenter(
      ImageFragment instance, Provider<AttachmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(ImageFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
