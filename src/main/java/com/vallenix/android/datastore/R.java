package com.vallenix.android.datastore;

public final class R {
}
