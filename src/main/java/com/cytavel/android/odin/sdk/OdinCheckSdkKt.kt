package com.cytavel.android.odin.sdk
