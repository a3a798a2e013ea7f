package com.vallenix.android.solar.camera.camerax
