package com.bramenia.android.frog.utils
