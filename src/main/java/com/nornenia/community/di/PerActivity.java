/*
 * Runtime-retained Dagger scope annotation; bindings marked with it are cached once per component
 * that carries the same scope.
 */
package com.nornenia.community.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
