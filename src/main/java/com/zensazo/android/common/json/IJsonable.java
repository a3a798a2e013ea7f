package com.zensazo.android.common.json;

/**
 * Data that can write itself as JSON.
 */
public interface IJsonable {

    String writeJson();
}
