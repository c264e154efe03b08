/*
 * Fills a CreateTalkStageFragment's presenter, Picasso and Otto Bus fields from Dagger providers.
 * Each injectMembers call takes one value from each provider. Whether the fragment shares
 * instances with other objects depends on how those providers are scoped. The static inject
 * methods each set a single field, for callers that need only one dependency.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateTalkStageFragment_MembersInjector implements MembersInjector<CreateTalkStageFragment> {
  private final Provider<CreateTalkStagePresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> busProvider;

  public CreateTalkStageFragment_MembersInjector(
      Provider<CreateTalkStagePresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider) {
    // These asserts check for null only when JVM assertions are enabled; otherwise a null provider
    // shows up later as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<CreateTalkStageFragment> create(
      Provider<CreateTalkStagePresenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider) {
    return new CreateTalkStageFragment_MembersInjector(presenterProvider, picassoProvider, busProvider);
  }

  @Override
  public void injectMembers(CreateTalkStageFragment instance) {
    // A null fragment fails at once with a clear message instead of an unexplained
    // NullPointerException at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.picasso = picassoProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectPresenter(CreateTalkStageFragment instance, Provider<CreateTalkStagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPicasso(CreateTalkStageFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectBus(CreateTalkStageFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
