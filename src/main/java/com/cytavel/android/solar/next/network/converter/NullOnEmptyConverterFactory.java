/*
 * Puts a NullOnEmptyConverter in front of whichever converter Retrofit would pick next for each
 * response type.
 */
package com.cytavel.android.solar.next.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // Retrofit throws if no later factory handles this type, so this factory cannot work
        // alone.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new NullOnEmptyConverter(delegate);
    }

}
