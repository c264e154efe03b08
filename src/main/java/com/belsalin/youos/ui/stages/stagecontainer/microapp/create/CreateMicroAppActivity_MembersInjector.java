/*
 * Fills the injected fields of CreateMicroAppActivity, Picasso and the presenter, from two
 * providers. injectMembers sets both fields, and the two static methods each set one field for a
 * given instance.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateMicroAppActivity_MembersInjector
    implements MembersInjector<CreateMicroAppActivity> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<CreateMicroAppActivityPresenter> presenterProvider;

  public CreateMicroAppActivity_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<CreateMicroAppActivityPresenter> presenterProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateMicroAppActivity> create(
      Provider<Picasso> picassoProvider,
      Provider<CreateMicroAppActivityPresenter> presenterProvider) {
    return new CreateMicroAppActivity_MembersInjector(picassoProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CreateMicroAppActivity instance) {
    if (instance == null) {
      // Fails fast on a null activity rather than failing later on a field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    // Each injection asks the provider again, so whether the activity gets a shared or a new
    // presenter depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPicasso(
      CreateMicroAppActivity instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectPresenter(
      CreateMicroAppActivity instance, Provider<CreateMicroAppActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
