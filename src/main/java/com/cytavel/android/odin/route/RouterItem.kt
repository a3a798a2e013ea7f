package com.cytavel.android.odin.route
