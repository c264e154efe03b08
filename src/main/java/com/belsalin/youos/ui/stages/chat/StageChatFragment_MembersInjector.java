/*
 * Sets the three injected fields of a StageChatFragment (current position, session and stage user
 * presenter) from providers held since create or construction. injectMembers fills all of them on
 * a given fragment, asking each provider at call time. The static inject methods each set one
 * field from a provider passed in.
 */
package com.belsalin.youos.ui.stages.chat;

import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.stages.generic.StageUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StageChatFragment_MembersInjector implements MembersInjector<StageChatFragment> {
  private final Provider<Position> currentPositionProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<StageUserPresenter> stageUserPresenterProvider;

  public StageChatFragment_MembersInjector(
      Provider<Position> currentPositionProvider,
      Provider<Session> sessionProvider,
      Provider<StageUserPresenter> stageUserPresenterProvider) {
    // The asserts run only when Java assertions are enabled, so with them off a null provider is
    // kept and fails at the first injection.
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert stageUserPresenterProvider != null;
    this.stageUserPresenterProvider = stageUserPresenterProvider;
  }

  public static MembersInjector<StageChatFragment> create(
      Provider<Position> currentPositionProvider,
      Provider<Session> sessionProvider,
      Provider<StageUserPresenter> stageUserPresenterProvider) {
    return new StageChatFragment_MembersInjector(
        currentPositionProvider, sessionProvider, stageUserPresenterProvider);
  }

  @Override
  public void injectMembers(StageChatFragment instance) {
    // Null is rejected before any provider is called, so a null instance never reaches the get
    // calls below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get happens per injection, so what the fragment receives depends on how the provider is
    // bound.
    instance.currentPosition = currentPositionProvider.get();
    instance.session = sessionProvider.get();
    instance.stageUserPresenter = stageUserPresenterProvider.get();
  }

  public static void injectCurrentPosition(
      StageChatFragment instance, Provider<Position> currentPositionProvider) {
    instance.currentPosition = currentPositionProvider.get();
  }

  public static void injectSession(StageChatFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectStageUserPresenter(
      StageChatFragment instance, Provider<StageUserPresenter> stageUserPresenterProvider) {
    instance.stageUserPresenter = stageUserPresenterProvider.get();
  }
}
