package com.cytavel.android.solar.searchsdkapi
