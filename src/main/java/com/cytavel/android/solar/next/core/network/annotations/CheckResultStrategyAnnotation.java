/*
 * Meta-annotation that ties a result-check annotation to its CheckNetworkResultStrategy class; it
 * only goes on annotation types and stays visible at run time.
 */
package com.cytavel.android.solar.next.core.network.annotations;

import com.cytavel.android.solar.next.core.network.converter.CheckNetworkResultStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface CheckResultStrategyAnnotation {
    Class<? extends CheckNetworkResultStrategy> value();
}
