/*
 * Fills the fragment's three injected fields (presenter, interest presenter and Picasso) from the
 * providers given at construction. injectMembers asks each provider for a value on every call, so
 * whether instances are shared depends on those providers. The static inject methods each set a
 * single field from a provider passed in. The fields are package-private, so this class must live
 * in the fragment's package.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.ui.mine.interests.InterestPresenter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGalleryItemFragment_MembersInjector
    implements MembersInjector<CreateGalleryItemFragment> {

  private final Provider<CreateGalleryItemPresenter> presenterProvider;
  private final Provider<InterestPresenter> interestPresenterProvider;
  private final Provider<Picasso> picassoProvider;

  public CreateGalleryItemFragment_MembersInjector(
      Provider<CreateGalleryItemPresenter> presenterProvider,
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<Picasso> picassoProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
    // accepted here and fails only when injectMembers calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert interestPresenterProvider != null;
    this.interestPresenterProvider = interestPresenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<CreateGalleryItemFragment> create(
      Provider<CreateGalleryItemPresenter> presenterProvider,
      Provider<InterestPresenter> interestPresenterProvider,
      Provider<Picasso> picassoProvider) {
    return new CreateGalleryItemFragment_MembersInjector(
        presenterProvider, interestPresenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(CreateGalleryItemFragment instance) {
    // A null target is rejected explicitly, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three assignments are independent of each other, so their order does not matter.
    instance.presenter = presenterProvider.get();
    instance.interestPresenter = interestPresenterProvider.get();
    instance.picasso = picassoProvider.get();
  }

  public static void injectPresenter(
      CreateGalleryItemFragment instance, Provider<CreateGalleryItemPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectInterestPresenter(
      CreateGalleryItemFragment instance, Provider<InterestPresenter> interestPresenterProvider) {
    instance.interestPresenter = interestPresenterProvider.get();
  }

  public static void injectPicasso(
      CreateGalleryItemFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
