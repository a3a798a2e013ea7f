package com.zensazo.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Shared Gson setup for printing data; prettyGson is built from gsonBuilder on first use.
 */
public class JsonUtils {

    public static final GsonBuilder gsonBuilder = new GsonBuilder();

    public static volatile Gson prettyGson;
}
