package com.bramenia.android.vgo.basedata;

public final class R {
  private R() {
  }
}
