/*
 * Fills the injectable fields of an `ActivityChatsFragment` from six providers. The providers are
 * stored once at construction, and `create` simply forwards its arguments to the constructor.
 * `injectMembers` calls `get` on each provider once per call and assigns the results to
 * `presenter`, `currentPosition`, `busProvider`, `bus`, `database` and `session`.
 */
package com.belsalin.youos.ui.activity.stages;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityChatsFragment_MembersInjector implements MembersInjector<ActivityChatsFragment> {
  private final Provider<ActivityStagesPresenter> presenterProvider;
  private final Provider<Position> currentPositionProvider;
  /**
   * Supplies the `BusProvider` wrapper, while `eventBusProvider` supplies the Otto `Bus`; the two
   * go to different fields.
   */
  private final Provider<BusProvider> busProvider;
  private final Provider<Bus> eventBusProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<Session> sessionProvider;

  public ActivityChatsFragment_MembersInjector(Provider<ActivityStagesPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<BusProvider> busProvider, Provider<Bus> eventBusProvider, Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
    // The `assert` statements check for null only when assertions are enabled at runtime;
    // otherwise a null provider fails later in `injectMembers`.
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

  public static MembersInjector<ActivityChatsFragment> create(Provider<ActivityStagesPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<BusProvider> busProvider, Provider<Bus> eventBusProvider, Provider<Database> databaseProvider, Provider<Session> sessionProvider) {  
      return new ActivityChatsFragment_MembersInjector(presenterProvider, currentPositionProvider, busProvider, eventBusProvider, databaseProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ActivityChatsFragment instance) {  
    // A null instance fails before any provider is queried, so no provider's `get` runs in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.currentPosition = currentPositionProvider.get();
    instance.busProvider = busProvider.get();
    instance.bus = eventBusProvider.get();
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
  }
}
