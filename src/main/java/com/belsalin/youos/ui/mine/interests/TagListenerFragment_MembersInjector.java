/*
 * Fills the three injected fields of TagListenerFragment from providers. injectMembers sets all of
 * them at once, while each static inject method sets a single field from a provider passed in.
 */
package com.belsalin.youos.ui.mine.interests;

import com.belsalin.youos.model.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagListenerFragment_MembersInjector implements
                                                                        MembersInjector<TagListenerFragment> {
  /**
   * One provider serves both presenter and tagListenerPresenter; get is called once per field, so
   * whether they share an instance depends on that provider.
   */
  private final Provider<TagListenerPresenter> presenterAndTagListenerPresenterProvider;

  private final Provider<Session> sessionProvider;

  public TagListenerFragment_MembersInjector(
      Provider<TagListenerPresenter> presenterAndTagListenerPresenterProvider,
      Provider<Session> sessionProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider fails
    // later in injectMembers.
    assert presenterAndTagListenerPresenterProvider != null;
    this.presenterAndTagListenerPresenterProvider = presenterAndTagListenerPresenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<TagListenerFragment> create(
      Provider<TagListenerPresenter> presenterAndTagListenerPresenterProvider,
      Provider<Session> sessionProvider) {
    return new TagListenerFragment_MembersInjector(
        presenterAndTagListenerPresenterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(TagListenerFragment instance) {
    // A null fragment is rejected up front with a message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterAndTagListenerPresenterProvider.get();
    instance.tagListenerPresenter = presenterAndTagListenerPresenterProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectPresenter(
      TagListenerFragment instance,
      Provider<TagListenerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectTagListenerPresenter(
      TagListenerFragment instance,
      Provider<TagListenerPresenter> tagListenerPresenterProvider) {
    instance.tagListenerPresenter = tagListenerPresenterProvider.get();
  }

  public static void injectSession(
      TagListenerFragment instance,
      Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
