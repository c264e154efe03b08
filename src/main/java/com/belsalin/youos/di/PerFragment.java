/*
 * Scope annotation marking bindings kept once per FragmentComponent instance.
 */
package com.belsalin.youos.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
