/*
 * Dagger members injector for TextAttachmentFragment that holds one provider per injected field
 * and, in injectMembers, takes a value from each and writes it into the fragment's package-visible
 * presenter and session fields. It must run before onCreateView, which uses both fields. The
 * constructor's null checks are Java asserts, so they only fire when assertions are enabled.
 */
package com.belsalin.youos.ui.common.attachment;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.AttachmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextAttachmentFragment_MembersInjector implements MembersInjector<TextAttachmentFragment> {
  private final Provider<AttachmentPresenter> presenterProvider;
  private final Provider<Session> sessionProvider;

  public TextAttachmentFragment_MembersInjector(Provider<AttachmentPresenter> presenterProvider, Provider<Session> sessionProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
  }

  public static MembersInjector<TextAttachmentFragment> create(Provider<AttachmentPresenter> presenterProvider, Provider<Session> sessionProvider) {  
      return new TextAttachmentFragment_MembersInjector(presenterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(TextAttachmentFragment instance) {
    // A null target is rejected with an explicit message before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
  }

  /**
   * Single-field variants that set presenter or session on their own.
   */
  public static void injectPresenter(TextAttachmentFragment instance, Provider<AttachmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(TextAttachmentFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
