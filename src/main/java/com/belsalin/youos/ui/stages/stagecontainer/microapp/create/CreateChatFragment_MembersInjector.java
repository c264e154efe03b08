/*
 * Fills the presenter field of a CreateChatFragment from a Provider. injectMembers rejects a null
 * fragment with a NullPointerException, while injectPresenter sets the field on the given fragment
 * directly. Each call takes a new get() from the provider, so whether fragments share a presenter
 * depends on how the provider is scoped.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateChatFragment_MembersInjector implements MembersInjector<CreateChatFragment> {
  private final Provider<CreateChatPresenter> presenterProvider;

  public CreateChatFragment_MembersInjector(Provider<CreateChatPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateChatFragment> create(Provider<CreateChatPresenter> presenterProvider) {  
    return new CreateChatFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CreateChatFragment instance, Provider<CreateChatPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
