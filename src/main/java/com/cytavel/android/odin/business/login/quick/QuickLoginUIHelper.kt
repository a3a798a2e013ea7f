package com.cytavel.android.odin.business.login.quick
