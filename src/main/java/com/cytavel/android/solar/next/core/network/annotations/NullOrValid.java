/*
 * Same pattern for NullOrValidStrategy: a runtime method annotation whose
 * CheckResultStrategyAnnotation names the strategy to apply.
 */
package com.cytavel.android.solar.next.core.network.annotations;

import com.cytavel.android.solar.next.core.network.converter.NullOrValidStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@CheckResultStrategyAnnotation(NullOrValidStrategy.class)
public @interface NullOrValid {
}
