package com.bramenia.android.vgo.easylogger;

public final class R {
  public static final class id {
    public static int fragment_container_view_tag = 0x7f08011d;

    public static int vgo_easylogger_model_tag = 0x7f080fa2;
  }
}
