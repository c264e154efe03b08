/*
 * Fills CreateMomentFragment's four @Inject fields from Dagger providers. injectMembers takes one
 * value from each provider per call, in the order picasso, bus, presenter, stagePresenter. Each
 * static inject method sets a single field from its provider instead. Whether get returns a shared
 * or a new object depends on each provider's binding.
 */
package com.belsalin.youos.ui.stages.moment;

import com.belsalin.youos.ui.mine.UserProfilePresenter;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStagePresenter;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateMomentFragment_MembersInjector implements MembersInjector<CreateMomentFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<Bus> busProvider;
  private final Provider<UserProfilePresenter> presenterProvider;
  private final Provider<CreateTalkStagePresenter> stagePresenterProvider;

  public CreateMomentFragment_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider,
      Provider<UserProfilePresenter> presenterProvider,
      Provider<CreateTalkStagePresenter> stagePresenterProvider) {
    // These checks run only when assertions are enabled; without them a null provider is stored
    // and fails later, at get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert stagePresenterProvider != null;
    this.stagePresenterProvider = stagePresenterProvider;
  }

  /**
   * A static factory that does the same as calling the constructor directly.
   */
  public static MembersInjector<CreateMomentFragment> create(
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider,
      Provider<UserProfilePresenter> presenterProvider,
      Provider<CreateTalkStagePresenter> stagePresenterProvider) {
    return new CreateMomentFragment_MembersInjector(
        picassoProvider, busProvider, presenterProvider, stagePresenterProvider);
  }

  @Override
  public void injectMembers(CreateMomentFragment instance) {
    // A null target is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.bus = busProvider.get();
    instance.presenter = presenterProvider.get();
    instance.stagePresenter = stagePresenterProvider.get();
  }

  /**
   * Each static method assigns one field from its own provider and leaves the other fields
   * untouched.
   */
  public static void injectPicasso(
      CreateMomentFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }

  public static void injectBus(
      CreateMomentFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectPresenter(
      CreateMomentFragment instance, Provider<UserProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStagePresenter(
      CreateMomentFragment instance, Provider<CreateTalkStagePresenter> stagePresenterProvider) {
    instance.stagePresenter = stagePresenterProvider.get();
  }
}
