package com.bramenia.android.frog.model
