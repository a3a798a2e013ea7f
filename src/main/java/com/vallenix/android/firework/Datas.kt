package com.vallenix.android.firework
