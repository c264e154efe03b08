/*
 * Fills the six injected fields of a ViewGalleryItemFragment: three presenters, the Picasso image
 * loader, the session and the database. Each provider is asked once per injectMembers call, in
 * field order, and the result is written straight into the field, so whether two fragments share
 * an instance depends only on the providers. These are the fields the fragment relies on right
 * after fragmentComponent.inject in onCreate, where it calls its presenter at once. The static
 * inject helpers each set one field and, unlike injectMembers, do not reject a null fragment.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewGalleryItemFragment_MembersInjector implements MembersInjector<ViewGalleryItemFragment> {
  private final Provider<GalleryStagePresenter> presenterProvider;
  private final Provider<InterestPresenter> interestPresenterProvider;
  private final Provider<StageUserPresenter> stageUserPresenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;

  /**
   * Providers are asserted non-null only when assertions are enabled; otherwise a null provider
   * fails later, on the first injection.
   */
  public ViewGalleryItemFragment_MembersInjector(Provider<GalleryStagePresenter> presenterProvider,
                                                 Provider<InterestPresenter> interestPresenterProvider,
                                                 Provider<StageUserPresenter> stageUserPresenterProvider,
                                                 Provider<Picasso> picassoProvider,
                                                 Provider<Session> sessionProvider,
                                                 Provider<Database> databaseProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert interestPresenterProvider != null;
    this.interestPresenterProvider = interestPresenterProvider;
    assert stageUserPresenterProvider != null;
    this.stageUserPresenterProvider = stageUserPresenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<ViewGalleryItemFragment> create(Provider<GalleryStagePresenter> presenterProvider, Provider<InterestPresenter> interestPresenterProvider, Provider<StageUserPresenter> stageUserPresenterProvider, Provider<Picasso> picassoProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider) {
    return new ViewGalleryItemFragment_MembersInjector(presenterProvider, interestPresenterProvider, stageUserPresenterProvider, picassoProvider, sessionProvider, databaseProvider);
  }

  @Override
  public void injectMembers(ViewGalleryItemFragment instance) {
    // The null check runs before any provider is asked, so a null fragment leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct writes need the fragment's fields to stay non-private; making one private
    // breaks this class.
    instance.presenter = presenterProvider.get();
    instance.interestPresenter = interestPresenterProvider.get();
    instance.stageUserPresenter = stageUserPresenterProvider.get();
    instance.picasso = picassoProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * Each static helper calls its provider once and writes one field, with no null check on the
   * fragment.
   */
  public static void injectPresenter(ViewGalleryItemFragment instance, Provider<GalleryStagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectInterestPresenter(ViewGalleryItemFragment instance, Provider<InterestPresenter> interestPresenterProvider) {
    instance.interestPresenter = interestPresenterProvider.get();
  }

  public static void injectStageUserPresenter(ViewGalleryItemFragment instance, Provider<StageUserPresenter> stageUserPresenterProvider) {
    instance.stageUserPresenter = stageUserPresenterProvider.get();
  }

  public static void injectPicasso(ViewGalleryItemFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(ViewGalleryItemFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(ViewGalleryItemFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
