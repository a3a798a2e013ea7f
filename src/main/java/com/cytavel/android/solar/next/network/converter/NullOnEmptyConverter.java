/*
 * Returns null for a body whose declared length is zero, and otherwise hands the body to the
 * wrapped converter.
 */
package com.cytavel.android.solar.next.network.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class NullOnEmptyConverter implements Converter<ResponseBody, Object> {
  public final Converter delegateConverter;

  public NullOnEmptyConverter(Converter converter) {
    this.delegateConverter = converter;
  }

  @Override
  public final Object convert(ResponseBody responseBody) throws IOException {
    // contentLength() is -1 when the length is unknown, so only a body known to be empty yields
    // null.
    return responseBody.contentLength() == 0 ? null : this.delegateConverter.convert(responseBody);
  }
}
