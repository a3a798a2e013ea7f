/*
 * Decodes a response body with the delegate converter and passes the result, with the declared
 * return type, to a strategy object. The strategy's class is read from a meta-annotation found on
 * the service method's annotations. The strategy is looked up and built again on every conversion,
 * not when the converter is created. If no annotation carries the meta-annotation, the conversion
 * fails.
 */
package com.cytavel.android.solar.next.network.converter;

import com.cytavel.android.solar.next.core.network.annotations.CheckResultStrategyAnnotation;
import com.cytavel.android.solar.next.core.network.converter.CheckNetworkResultStrategy;
import com.bramenia.android.vgo.exception.DataIllegalException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class StrategyCheckConverter implements Converter<ResponseBody, Object> {
  public final Annotation[] annotations;
  public final Converter delegateConverter;
  public final Type type;

  public StrategyCheckConverter(Annotation[] annotations, Converter converter, Type type) {
    this.annotations = annotations;
    this.delegateConverter = converter;
    this.type = type;
  }

  @Override
  public final Object convert(ResponseBody responseBody) throws IOException {
    CheckNetworkResultStrategy checkNetworkResultStrategy = null;
    // The strategy is declared by a meta-annotation on the method's annotations
    for (Annotation annotation : this.annotations) {
      // The loop does not stop at a match, so when several annotations qualify the last one
      // decides.
      if (annotation.annotationType().isAnnotationPresent(CheckResultStrategyAnnotation.class)) {
        CheckResultStrategyAnnotation checkResultStrategyAnnotation = (CheckResultStrategyAnnotation) annotation.annotationType().getAnnotation(CheckResultStrategyAnnotation.class);
        try {
          // newInstance needs an accessible no-argument constructor; its failures are rethrown as
          // DataIllegalException.
          checkNetworkResultStrategy = (CheckNetworkResultStrategy) checkResultStrategyAnnotation.value().newInstance();
        } catch (InstantiationException e) {
          throw new DataIllegalException(e);
        } catch (IllegalAccessException e2) {
          throw new DataIllegalException(e2);
        }
      }
    }
    if (checkNetworkResultStrategy != null) {
      return checkNetworkResultStrategy.check(this.delegateConverter.convert(responseBody), this.type);
    }
    // This throw happens before the delegate runs, so the body is never decoded in this case.
    throw new DataIllegalException("method requires CheckResultStrategy");
  }
}
