/*
 * Fills the five injected fields of a NavigationDrawerMineFragment, each from its own Provider.
 * The injector is built once, through create or the constructor, with all five providers. After
 * that, injectMembers can be called on any fragment instance and asks every provider for a value
 * at that moment. The static inject methods each set one field from a provider passed in, so they
 * need no injector instance.
 */
package com.belsalin.youos.ui.mine;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Session;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerMineFragment_MembersInjector
    implements MembersInjector<NavigationDrawerMineFragment> {
  /**
   * Each field holds the provider for the fragment field of the same role; the injector keeps
   * providers rather than values, so every injection makes its own get call.
   */
  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<UserProfilePresenter> userProfilePresenterProvider;

  private final Provider<MineFragmentPresenter> mineFragmentPresenterProvider;

  private final Provider<Picasso> picassoProvider;

  public NavigationDrawerMineFragment_MembersInjector(
      Provider<YouOSApplication> applicationProvider,
      Provider<Session> sessionProvider,
      Provider<UserProfilePresenter> userProfilePresenterProvider,
      Provider<MineFragmentPresenter> mineFragmentPresenterProvider,
      Provider<Picasso> picassoProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise the
    // null is stored and shows up as a NullPointerException at the first injection.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert userProfilePresenterProvider != null;
    this.userProfilePresenterProvider = userProfilePresenterProvider;
    assert mineFragmentPresenterProvider != null;
    this.mineFragmentPresenterProvider = mineFragmentPresenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<NavigationDrawerMineFragment> create(
      Provider<YouOSApplication> applicationProvider,
      Provider<Session> sessionProvider,
      Provider<UserProfilePresenter> userProfilePresenterProvider,
      Provider<MineFragmentPresenter> mineFragmentPresenterProvider,
      Provider<Picasso> picassoProvider) {
    return new NavigationDrawerMineFragment_MembersInjector(
        applicationProvider,
        sessionProvider,
        userProfilePresenterProvider,
        mineFragmentPresenterProvider,
        picassoProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerMineFragment instance) {
    // A null fragment fails here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, so a provider that throws leaves the fields after it
    // unset.
    instance.application = applicationProvider.get();
    instance.session = sessionProvider.get();
    instance.userProfilePresenter = userProfilePresenterProvider.get();
    instance.mineFragmentPresenter = mineFragmentPresenterProvider.get();
    instance.picasso = picassoProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters take the provider per call and do not check the
   * instance for null.
   */
  public static void injectApplication(
      NavigationDrawerMineFragment instance, Provider<YouOSApplication> applicationProvider) {
    instance.application = applicationProvider.get();
  }

  public static void injectSession(
      NavigationDrawerMineFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectUserProfilePresenter(
      NavigationDrawerMineFragment instance,
      Provider<UserProfilePresenter> userProfilePresenterProvider) {
    instance.userProfilePresenter = userProfilePresenterProvider.get();
  }

  public static void injectMineFragmentPresenter(
      NavigationDrawerMineFragment instance,
      Provider<MineFragmentPresenter> mineFragmentPresenterProvider) {
    instance.mineFragmentPresenter = mineFragmentPresenterProvider.get();
  }

  public static void injectPicasso(
      NavigationDrawerMineFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
