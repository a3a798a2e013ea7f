/*
 * Posts key/value records and returns a set of their keys.
 */
package com.zensazo.android.common.frog.core.interfaces;

import android.util.Pair;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public interface IFrogPoster {
    HashSet post(List<Pair<String, String>> kvList) throws IOException;
}
