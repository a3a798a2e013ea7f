/*
 * Assembles a DefaultFrog from a store, a poster and a post policy. Any of the three still null
 * when build runs is filled with a default: an SQLite-backed store (database frogKeyValueDB,
 * version 1), a protobuf poster aimed at a fixed stats endpoint, or a DefaultPostPolicy. Defaults
 * are written back into the fields, so a second build reuses the same objects. To override a
 * default, assign the field before calling build.
 */
package com.zensazo.android.common.frog.core;

import android.app.Application;

import com.zensazo.android.common.frog.core.impl.DefaultFrog;
import com.zensazo.android.common.frog.core.impl.DefaultFrogStore;
import com.zensazo.android.common.frog.core.impl.DefaultPostPolicy;
import com.zensazo.android.common.frog.core.impl.DefaultProtobufFrogPoster;
import com.zensazo.android.common.frog.core.impl.FrogSQLiteHelper;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

public class FrogBuilder {

    public IFrogStore store;
    public IFrogPoster poster;
    public IFrogPostPolicy postPolicy;

    public final DefaultFrog build(Application application) {
        if (null == store) {
            store = new DefaultFrogStore(new FrogSQLiteHelper(application, "frogKeyValueDB", null, 1));
        }
        if (null == poster) {
            poster = new DefaultProtobufFrogPoster("https://frog.example/statV2");
        }
        if (null == postPolicy) {
            postPolicy = new DefaultPostPolicy();
        }
        return new DefaultFrog(store, poster, postPolicy);
    }
}
