package com.vallenix.android.firework.base;

public final class R {
}
