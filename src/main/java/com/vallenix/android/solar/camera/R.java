package com.vallenix.android.solar.camera;

public final class R {
}
