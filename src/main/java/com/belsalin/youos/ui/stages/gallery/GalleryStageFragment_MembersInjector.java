/*
 * Fills the presenter and session fields of a GalleryStageFragment from two providers held since
 * construction. injectMembers rejects a null fragment, then calls get() on each provider once per
 * call, so the fragment receives whatever instance each provider hands out at that moment. The
 * static helpers set a single field each and do no null check.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.model.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryStageFragment_MembersInjector implements MembersInjector<GalleryStageFragment> {
  private final Provider<GalleryStagePresenter> presenterProvider;
  private final Provider<Session> sessionProvider;

  public GalleryStageFragment_MembersInjector(Provider<GalleryStagePresenter> presenterProvider,
                                              Provider<Session> sessionProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<GalleryStageFragment> create(Provider<GalleryStagePresenter> presenterProvider, Provider<Session> sessionProvider) {
    return new GalleryStageFragment_MembersInjector(presenterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(GalleryStageFragment instance) {
    // A null fragment fails here with a message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectPresenter(GalleryStageFragment instance, Provider<GalleryStagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(GalleryStageFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
