package com.vallenix.android.solar.camera.camera1;

public final class R {
}
