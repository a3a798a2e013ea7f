package com.bramenia.kmp.appconfig
