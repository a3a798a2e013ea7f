/*
 * Wraps the converter Retrofit would pick next so that decoded results pass through a strategy
 * check chosen by annotations.
 */
package com.cytavel.android.solar.next.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CheckDataConvertFactory extends Converter.Factory {

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, Retrofit retrofit) {

        // Passing this makes Retrofit search only the factories after this one, so it never gets
        // its own converter back.
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new StrategyCheckConverter(annotations, converter, type);
    }
}
