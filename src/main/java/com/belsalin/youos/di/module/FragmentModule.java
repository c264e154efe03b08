/*
 * A Dagger module with no members, so it contributes no bindings.
 */
package com.belsalin.youos.di.module;

import dagger.Module;

@Module
public class FragmentModule {
}
