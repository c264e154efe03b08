/*
 * Sets the fragment's two @Inject fields, imageService and picasso, from the providers given at
 * construction. injectMembers sets both, while the static methods each set one field from the
 * provider passed to them. It writes the package-private fields directly, which works because it
 * is in the same package.
 */
package com.belsalin.youos.ui.register;

import com.belsalin.youos.service.ImageService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterProfileDetailsFragment_MembersInjector
    implements MembersInjector<EnterProfileDetailsFragment> {
  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Picasso> picassoProvider;

  public EnterProfileDetailsFragment_MembersInjector(
      Provider<ImageService> imageServiceProvider, Provider<Picasso> picassoProvider) {
    // These checks run only when Java assertions are enabled; otherwise null providers are stored
    // and fail later, at get().
    assert imageServiceProvider != null;
    this.imageServiceProvider = imageServiceProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<EnterProfileDetailsFragment> create(
      Provider<ImageService> imageServiceProvider, Provider<Picasso> picassoProvider) {
    return new EnterProfileDetailsFragment_MembersInjector(imageServiceProvider, picassoProvider);
  }

  /**
   * Calls get() on each provider on every injection, so the provider decides whether instances are
   * shared.
   */
  @Override
  public void injectMembers(EnterProfileDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageService = imageServiceProvider.get();
    instance.picasso = picassoProvider.get();
  }

  public static void injectImageService(
      EnterProfileDetailsFragment instance, Provider<ImageService> imageServiceProvider) {
    instance.imageService = imageServiceProvider.get();
  }

  public static void injectPicasso(
      EnterProfileDetailsFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
