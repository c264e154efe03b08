/*
 * Module installed by ActivityComponent for bindings tied to one activity.
 */
package com.belsalin.youos.di.module;

import dagger.Module;

@Module
public class ActivityModule {
}
