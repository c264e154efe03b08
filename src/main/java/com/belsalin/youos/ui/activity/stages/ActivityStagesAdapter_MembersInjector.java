/*
 * Fills the injectable fields of an `ActivityStagesAdapter` with the application, a Picasso
 * instance, the session and the database. `injectMembers` queries each of the four stored
 * providers once per call and sets the matching field. The static `inject*` methods each set one
 * field from a provider passed in, so a single dependency can be injected without building this
 * object. The static factory `create` only forwards its arguments to the constructor.
 */
package com.belsalin.youos.ui.activity.stages;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStagesAdapter_MembersInjector implements MembersInjector<ActivityStagesAdapter> {
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<Database> databaseProvider;

  public ActivityStagesAdapter_MembersInjector(Provider<YouOSApplication> applicationProvider, Provider<Picasso> picassoProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider) {  
    // These checks run only when Java assertions are enabled; without them a null provider is
    // stored and fails only when `get` is called.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<ActivityStagesAdapter> create(Provider<YouOSApplication> applicationProvider, Provider<Picasso> picassoProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider) {  
      return new ActivityStagesAdapter_MembersInjector(applicationProvider, picassoProvider, sessionProvider, databaseProvider);
  }

  @Override
  public void injectMembers(ActivityStagesAdapter instance) {  
    // Rejects a null adapter up front with a clear message instead of a failure on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
    instance.picasso = picassoProvider.get();
    instance.session = sessionProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * Unlike `injectMembers`, the single-field methods do not check `instance` for null.
   */
  public static void injectApplication(ActivityStagesAdapter instance, Provider<YouOSApplication> applicationProvider) {  
    instance.application = applicationProvider.get();
  }

  public static void injectPicasso(ActivityStagesAdapter instance, Provider<Picasso> picassoProvider) {  
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(ActivityStagesAdapter instance, Provider<Session> sessionProvider) {  
    instance.session = sessionProvider.get();
  }

  public static void injectDatabase(ActivityStagesAdapter instance, Provider<Database> databaseProvider) {  
    instance.database = databaseProvider.get();
  }
}
