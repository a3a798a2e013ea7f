/*
 * Holds the device and user fields shared by reports, plus string extensions, and builds a
 * protobuf Frog.Header from them; equals compares every field and every extension value. The field
 * constructor always sets device to 2, while the JSON constructor takes device from the data, so a
 * round trip through ProtobufFrogItem.toJson keeps whatever device was written.
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般用于具有相同Header字段的Frog上报中
 */
public class Header {
    public final long userId;
    public final int device;
    public final String deviceId;
    public final String osVersion;
    public final String appVersion;
    public final String model;
    public final String manufacturer;
    public final String operator;
    public final String phoneNumber;
    public final double screenSize;
    public final double screenWidth;
    public final double screenHeight;
    public final String imei;
    /**
     * Raw map; toProto and equals cast its values to String and CharSequence, which holds because
     * every writer here puts strings.
     */
    public final HashMap extensions = new HashMap();

    @SuppressWarnings("SameParameterValue")
    public Header(
            long userId,
            String deviceId,
            String osVersion,
            String appVersion,
            String model,
            String manufacturer,
            String operator,
            String phoneNumber,
            double screenSize,
            double screenWidth,
            double screenHeight,
            String imei
    ) {
        this.userId = userId;
        // Not a parameter: every Header built from fields reports device 2.
        this.device = 2;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.model = model;
        this.manufacturer = manufacturer;
        this.operator = operator;
        this.phoneNumber = phoneNumber;
        this.screenSize = screenSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.imei = imei;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public final void putExtension(String key, String value) {
        extensions.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public final Frog.Header toProto() {
        Frog.Header.Builder builder = Frog.Header
                .newBuilder()
                .setUserId(userId)
                .setDevice(device)
                .setDeviceId(deviceId)
                .setOsVersion(osVersion)
                .setAppVersion(appVersion)
                .setModel(model)
                .setManufacturer(manufacturer)
                .setOperator(operator)
                .setPhoneNumber(phoneNumber)
                .setScreenSize(screenSize)
                .setScreenWidth(screenWidth)
                .setScreenHeight(screenHeight)
                .setImei(imei);
        // Each extension becomes one KeyValue in the header's extension list, in HashMap iteration
        // order.
        for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) extensions.entrySet()) {
            Frog.KeyValue kv = Frog.KeyValue
                    .newBuilder()
                    .setKey(e.getKey())
                    .setValue(e.getValue())
                    .build();
            builder.addExtension(kv);
        }
        return builder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Header)) {
            return false;
        }

        Header objOther = (Header) obj;

        if (userId != objOther.userId) {
            return false;
        }

        // TextUtils.equals treats two nulls as equal and a null against a non-null as different.
        if (!TextUtils.equals(appVersion, objOther.appVersion)) {
            return false;
        }

        if (device != objOther.device) {
            return false;
        }

        if (!TextUtils.equals(deviceId, objOther.deviceId)) {
            return false;
        }

        if (!TextUtils.equals(osVersion, objOther.osVersion)) {
            return false;
        }

        if (!TextUtils.equals(model, objOther.model)) {
            return false;
        }

        if (!TextUtils.equals(manufacturer, objOther.manufacturer)) {
            return false;
        }

        if (!TextUtils.equals(operator, objOther.operator)) {
            return false;
        }

        if (!TextUtils.equals(phoneNumber, objOther.phoneNumber)) {
            return false;
        }

        // Plain != on doubles: a NaN screen value never matches, so such a Header equals only the
        // very same object.
        if (screenSize != objOther.screenSize
                || screenWidth != objOther.screenWidth
                || screenHeight != objOther.screenHeight) {
            return false;
        }

        if (!TextUtils.equals(imei, objOther.imei)) {
            return false;
        }

        // Equal sizes plus every key here mapping to an equal value in the other proves the maps
        // equal; a key absent from the other reads as null there. Example: {a=1} against {b=1}
        // passes the size check, but get(a) on the other is null, so the result is false.
        if (extensions.size() != objOther.extensions.size()) {
            return false;
        }

        for (Object key : extensions.keySet()) {
            if (!TextUtils.equals((CharSequence) extensions.get(key),
                    (CharSequence) objOther.extensions.get(key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the keys ProtobufFrogItem.toJson writes; userId, device, the three screen values and
     * extensions are required and throw JSONException when absent.
     */
    public Header(JSONObject jsonObject) throws JSONException {
        userId = jsonObject.getLong("userId");
        device = jsonObject.getInt("device");
        // org.json drops a key put with a null value, so a null deviceId written out comes back
        // here as an empty string, and the rebuilt Header is then unequal to the original.
        deviceId = jsonObject.optString("deviceId");
        osVersion = jsonObject.optString("osVersion");
        appVersion = jsonObject.optString("appVersion");
        model = jsonObject.optString("model");
        manufacturer = jsonObject.optString("manufacturer");
        operator = jsonObject.optString("operator");
        phoneNumber = jsonObject.optString("phoneNumber");
        screenSize = jsonObject.getDouble("screenSize");
        screenWidth = jsonObject.getDouble("screenWidth");
        screenHeight = jsonObject.getDouble("screenHeight");
        imei = jsonObject.optString("imei");

        JSONObject extensions = jsonObject.getJSONObject("extensions");
        Iterator<String> keys = extensions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            this.extensions.put(key, extensions.optString(key));
        }
    }
}
