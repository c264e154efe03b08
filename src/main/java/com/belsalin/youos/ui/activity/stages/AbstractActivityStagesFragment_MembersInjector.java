/*
 * Fills the dependency fields of an AbstractActivityStagesFragment from six javax.inject providers
 * held by the injector. injectMembers rejects a null fragment, then calls get() once on each
 * provider and assigns the result to the matching field. The static inject methods set one field
 * each from a provider passed in, and use none of the injector's own state. How many objects are
 * shared across fragments depends only on what each provider's get() returns.
 */
package com.belsalin.youos.ui.activity.stages;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractActivityStagesFragment_MembersInjector implements MembersInjector<AbstractActivityStagesFragment> {
    private final Provider<ActivityStagesPresenter> presenterProvider;
    private final Provider<Position> currentPositionProvider;
    private final Provider<BusProvider> busProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<Session> sessionProvider;

    /**
     * The asserts check for null only when JVM assertions are enabled. Without them, a null
     * provider is stored and fails with a NullPointerException at the first injectMembers call.
     */
    public AbstractActivityStagesFragment_MembersInjector(Provider<ActivityStagesPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<BusProvider> busProvider, Provider<Bus> eventBusProvider, Provider<Database> databaseProvider, Provider<Session> sessionProvider) {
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

    /**
     * Same as calling the constructor; it returns the injector under its MembersInjector
     * interface.
     */
    public static MembersInjector<AbstractActivityStagesFragment> create(Provider<ActivityStagesPresenter> presenterProvider, Provider<Position> currentPositionProvider, Provider<BusProvider> busProvider, Provider<Bus> eventBusProvider, Provider<Database> databaseProvider, Provider<Session> sessionProvider) {
        return new AbstractActivityStagesFragment_MembersInjector(presenterProvider, currentPositionProvider, busProvider, eventBusProvider, databaseProvider, sessionProvider);
    }

    @Override
    public void injectMembers(AbstractActivityStagesFragment instance) {
        // A null fragment is rejected before any provider is asked for a value, so no fields are
        // partly assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls every provider's get() again. Injecting two fragments may yield the
        // same or different objects, depending on the provider.
        instance.presenter = presenterProvider.get();
        instance.currentPosition = currentPositionProvider.get();
        instance.busProvider = busProvider.get();
        // The bus field takes the Otto Bus from eventBusProvider. The busProvider field on the
        // line above holds the app's BusProvider.
        instance.bus = eventBusProvider.get();
        instance.database = databaseProvider.get();
        instance.session = sessionProvider.get();
    }

    /**
     * Unlike injectMembers, these helpers do not check for a null instance. A null argument fails
     * with a NullPointerException on the field assignment, after get() has already been called.
     */
    public static void injectPresenter(AbstractActivityStagesFragment instance, Provider<ActivityStagesPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectCurrentPosition(AbstractActivityStagesFragment instance, Provider<Position> currentPositionProvider) {
        instance.currentPosition = currentPositionProvider.get();
    }

    public static void injectBusProvider(AbstractActivityStagesFragment instance, Provider<BusProvider> busProvider) {
        instance.busProvider = busProvider.get();
    }

    public static void injectBus(AbstractActivityStagesFragment instance, Provider<Bus> eventBusProvider) {
        instance.bus = eventBusProvider.get();
    }

    public static void injectDatabase(AbstractActivityStagesFragment instance, Provider<Database> databaseProvider) {
        instance.database = databaseProvider.get();
    }

    public static void injectSession(AbstractActivityStagesFragment instance, Provider<Session> sessionProvider) {
        instance.session = sessionProvider.get();
    }
}
