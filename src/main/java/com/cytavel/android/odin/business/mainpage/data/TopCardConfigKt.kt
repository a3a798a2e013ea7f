package com.cytavel.android.odin.business.mainpage.data
