/*
 * Pairs a shared Header with a per-report Entry; fields added through put go into the entry's
 * extensions only. toJson writes {"header":…, "entry":…} using the same keys the JSON constructor
 * reads, so text that DefaultFrogDelegate stores can be turned back into an item here.
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 一个Protobuf格式的Frog */
public class ProtobufFrogItem implements IFrogItem {
    public final Header header;
    public final Entry entry;

    public ProtobufFrogItem(Header header, Entry entry) {
        this.header = header;
        this.entry = entry;
    }

    @Override
    public final IFrogItem put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // Empty or null keys are dropped silently; put never touches the header.
            entry.putExtension(key, value);
        }

        return this;
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject item = new JSONObject();
        Header header = this.header;
        JSONObject headerJson = new JSONObject();
        headerJson.put("userId", header.userId);
        headerJson.put("device", header.device);
        headerJson.put("deviceId", header.deviceId);
        headerJson.put("osVersion", header.osVersion);
        headerJson.put("appVersion", header.appVersion);
        headerJson.put("model", header.model);
        headerJson.put("manufacturer", header.manufacturer);
        headerJson.put("operator", header.operator);
        headerJson.put("phoneNumber", header.phoneNumber);
        headerJson.put("screenSize", header.screenSize);
        headerJson.put("screenWidth", header.screenWidth);
        headerJson.put("screenHeight", header.screenHeight);
        headerJson.put("imei", header.imei);
        // Header has no toJson, so its fields are written here one by one; a null string field is
        // left out because org.json removes keys put with null.
        headerJson.put("extensions", new JSONObject(header.extensions));
        item.put("header", new JSONObject(headerJson.toString()));
        // Entry.toJson may first set the entry's timestamp to now when it is -1, before its text
        // is parsed back into an object.
        JSONObject entry = new JSONObject(this.entry.toJson());
        item.put("entry", entry);
        return item.toString();
    }

    public ProtobufFrogItem(JSONObject jsonObject) throws JSONException {
        header = new Header(jsonObject.getJSONObject("header"));
        entry = new Entry(jsonObject.getJSONObject("entry"));
    }
}
