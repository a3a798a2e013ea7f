package com.cytavel.android.solar.next.common.view
