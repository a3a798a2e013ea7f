package com.cytavel.android.solar.next.camera.monitor
