package com.cytavel.android.solar.next.bundle.util
