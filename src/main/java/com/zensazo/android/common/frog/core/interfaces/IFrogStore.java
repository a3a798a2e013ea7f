/*
 * Key/value record storage: count, fetch a batch, add one, remove by key.
 */
package com.zensazo.android.common.frog.core.interfaces;

import java.util.ArrayList;
import java.util.Collection;

public interface IFrogStore {
    int count();
    ArrayList get(int count);
    void put(String key, String value);
    void remove(Collection keys);
}
