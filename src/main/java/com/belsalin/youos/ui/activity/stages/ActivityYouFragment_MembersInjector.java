/*
 * Fills six fields of an ActivityYouFragment from Dagger providers. The constructor stores one
 * provider per field. injectMembers calls get() on each provider every time it runs, so whether
 * instances are shared or new depends on how each provider is bound. create is a static factory
 * for the same constructor.
 */
package com.belsalin.youos.ui.activity.stages;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityYouFragment_MembersInjector implements MembersInjector<ActivityYouFragment> {
  private final Provider<ActivityStagesPresenter> presenterProvider;

  private final Provider<Position> currentPositionProvider;

  private final Provider<BusProvider> busProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Session> sessionProvider;

  public ActivityYouFragment_MembersInjector(
      Provider<ActivityStagesPresenter> presenterProvider,
      Provider<Position> currentPositionProvider,
      Provider<BusProvider> busProvider,
      Provider<Bus> eventBusProvider,
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
  }

  public static MembersInjector<ActivityYouFragment> create(
      Provider<ActivityStagesPresenter> presenterProvider,
      Provider<Position> currentPositionProvider,
      Provider<BusProvider> busProvider,
      Provider<Bus> eventBusProvider,
      Provider<Database> databaseProvider,
      Provider<Session> sessionProvider) {  
    return new ActivityYouFragment_MembersInjector(presenterProvider, currentPositionProvider, busProvider, eventBusProvider, databaseProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ActivityYouFragment instance) {  
    // The null check comes before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must be visible from this package. bus and busProvider
    // are separate fields, filled from the Bus and BusProvider providers respectively.
    instance.presenter = presenterProvider.get();
    instance.currentPosition = currentPositionProvider.get();
    instance.busProvider = busProvider.get();
    instance.bus = eventBusProvider.get();
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
  }
}
