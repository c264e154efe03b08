/*
 * Sets the presenter field of AddTagListenerFragment with an instance taken from the supplied
 * Provider. This happens either through an injector built by create or through the static
 * injectPresenter.
 */
package com.belsalin.youos.ui.mine.interests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTagListenerFragment_MembersInjector implements MembersInjector<AddTagListenerFragment> {
	  private final Provider<TagListenerPresenter> presenterProvider;

	  public AddTagListenerFragment_MembersInjector(Provider<TagListenerPresenter> presenterProvider) {  
	    assert presenterProvider != null;
	    this.presenterProvider = presenterProvider;
	  }

	  public static MembersInjector<AddTagListenerFragment> create(Provider<TagListenerPresenter> presenterProvider) {  
	      return new AddTagListenerFragment_MembersInjector(presenterProvider);
	  }

	  @Override
	  public void injectMembers(AddTagListenerFragment instance) {  
	    // A null target fails immediately, with a message naming the cause.
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    }  
	    // The provider is asked again on every injection.
	    instance.presenter = presenterProvider.get();
	  }

	  /**
	   * Unlike injectMembers, this variant does no null check on the instance.
	   */
	  public static void injectPresenter(AddTagListenerFragment instance, Provider<TagListenerPresenter> presenterProvider) {
	    instance.presenter = presenterProvider.get();
	  }
}
