/*
 * Marks a method for the CheckNothingStrategy result check; runtime retention keeps it readable by
 * reflection, where its CheckResultStrategyAnnotation names that strategy class.
 */
package com.cytavel.android.solar.next.core.network.annotations;

import com.cytavel.android.solar.next.core.network.converter.CheckNothingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@CheckResultStrategyAnnotation(CheckNothingStrategy.class)
@Target({ElementType.METHOD})
public @interface CheckNothing {
}
