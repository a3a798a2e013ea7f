package com.bramenia.android.vgo.webapp.core
