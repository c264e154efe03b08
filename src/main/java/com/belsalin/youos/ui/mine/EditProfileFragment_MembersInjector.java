/*
 * Fills EditProfileFragment's injected picasso and presenter fields from Dagger providers, asking
 * each provider for a value only at injection time. injectMembers sets both fields, while the
 * static helpers each set one field from a given provider.
 */
package com.belsalin.youos.ui.mine;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserProfilePresenter> presenterProvider;

  public EditProfileFragment_MembersInjector(
      Provider<Picasso> picassoProvider, Provider<UserProfilePresenter> presenterProvider) {
    // Assertions fire only when the runtime enables them; otherwise a null provider is kept and
    // fails at its first get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<Picasso> picassoProvider, Provider<UserProfilePresenter> presenterProvider) {
    return new EditProfileFragment_MembersInjector(picassoProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectPicasso(
      EditProfileFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectPresenter(
      EditProfileFragment instance, Provider<UserProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
