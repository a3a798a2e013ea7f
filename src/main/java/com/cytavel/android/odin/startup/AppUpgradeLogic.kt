package com.cytavel.android.odin.startup
