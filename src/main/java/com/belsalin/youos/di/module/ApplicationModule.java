/*
 * Supplies the app-wide objects of YouOSAppComponent: the application, a shared Position, an event
 * bus, an error handler, and objects tied to the database. The installation id and the server
 * endpoint are read from the database first; when none is stored, a new value is created and
 * written back, so later reads reuse it. Session and StageSessions are attached to the database
 * and loaded before they are handed out.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.util.InstallationId;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    /**
     * Set once by the constructor and returned for every YouOSApplication request; it is also used
     * to read string resources for the default endpoint.
     */
    final YouOSApplication application;

    public ApplicationModule(final YouOSApplication application) {
        this.application = application;
    }

    @Provides
    YouOSApplication providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    Position providesCurrentPosition() {
        return new Position();
    }

    @Provides
    @Singleton
    InstallationId providesInstallationId(final Database database) {
        InstallationId installationId = database.getInstallationId();
        // Null means no id is stored yet: a new one is created and saved, so later reads of the
        // database return it instead of making another.
        if (installationId == null) {
            installationId = InstallationId.create();
            database.setInstallationId(installationId);
        }
        return installationId;
    }

    @Provides
    @Singleton
    ApplicationErrorHandler providesErrorHander(final YouOSApplication application) {
        return new ApplicationErrorHandler(application);
    }

    @Provides
    @Singleton
    Endpoint providesSuperServerEndpoint(Database database) {
        Endpoint endpoint = database.getSuperServerEndpoint();
        // With no stored endpoint, the default URL and port come from string resources and are
        // saved, so later reads return the stored one.
        if (endpoint == null) {
            endpoint = new Endpoint();
            endpoint.setUrl(application.getString(R.string.server_super_public));
            endpoint.setPort(application.getString(R.string.server_port_public));
            database.setSuperServerEndpoint(endpoint);
        }
        return endpoint;
    }

    @Provides
    @Singleton
    Session provideSession(final Database database) {
        // load() is called only after setDatabase, on a session that already holds the database.
        final Session session = new Session();
        session.setDatabase(database);
        session.load();
        return session;
    }

    @Provides
    @Singleton
    StageSessions provideStageSessions(Database database) {
        StageSessions stageSessions = new StageSessions();
        stageSessions.setDatabase(database);
        stageSessions.load();
        return stageSessions;
    }

    /**
     * Otto delivers events only to subscribers registered on the same Bus, so posters and
     * subscribers must share this one instance.
     */
    @Provides
    @Singleton
    Bus provideEventBus() {
        return new Bus();
    }
}
