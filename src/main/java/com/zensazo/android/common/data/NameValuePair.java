/*
 * A pair of strings whose protected no-argument constructor sets both values to null.
 */
package com.zensazo.android.common.data;

import android.util.Pair;

public class NameValuePair extends Pair<String, String> {

    protected NameValuePair() {
        super(null, null);
    }
}
