/*
 * Marks a method for the NotNullAndValidStrategy result check, named through
 * CheckResultStrategyAnnotation and kept at run time for reflection.
 */
package com.cytavel.android.solar.next.core.network.annotations;

import com.cytavel.android.solar.next.core.network.converter.NotNullAndValidStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@CheckResultStrategyAnnotation(NotNullAndValidStrategy.class)
@Target({ElementType.METHOD})
public @interface NotNullAndValid {
}
