package com.cytavel.android.odin.mainpage
