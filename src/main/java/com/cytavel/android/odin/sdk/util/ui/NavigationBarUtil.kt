package com.cytavel.android.odin.sdk.util.ui
