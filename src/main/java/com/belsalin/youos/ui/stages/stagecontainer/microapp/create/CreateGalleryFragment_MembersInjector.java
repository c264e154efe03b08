/*
 * Sets CreateGalleryFragment's presenter field from a provider, either for an instance through
 * injectMembers or through the static injectPresenter with an explicit provider.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGalleryFragment_MembersInjector implements MembersInjector<CreateGalleryFragment> {
  private final Provider<CreateGalleryPresenter> presenterProvider;

  public CreateGalleryFragment_MembersInjector(Provider<CreateGalleryPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateGalleryFragment> create(
      Provider<CreateGalleryPresenter> presenterProvider) {
    return new CreateGalleryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateGalleryFragment instance) {
    // A null instance fails with a clear message here; injectPresenter has no such check and would
    // fail on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CreateGalleryFragment instance, Provider<CreateGalleryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
