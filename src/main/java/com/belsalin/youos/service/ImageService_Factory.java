/*
 * Dagger factory that builds an ImageService by pulling the application from its provider on each
 * get call, so scoping is left to whatever wraps this factory.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.YouOSApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageService_Factory implements Factory<ImageService> {
    private final Provider<YouOSApplication> applicationProvider;

    public ImageService_Factory(Provider<YouOSApplication> applicationProvider) {
        // Asserts only run when the JVM enables assertions; otherwise a null provider fails later,
        // at get.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ImageService get() {
        return new ImageService(applicationProvider.get());
    }

    public static Factory<ImageService> create(Provider<YouOSApplication> applicationProvider) {
        return new ImageService_Factory(applicationProvider);
    }
}
