package com.cytavel.android.vgo.leo.camera.aggregation.common.extentions
