package com.cytavel.android.solar.next.camera.selector
