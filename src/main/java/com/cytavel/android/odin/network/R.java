package com.cytavel.android.odin.network;

public final class R {
  public static final class drawable {
    public static int odin_webapp_share_dingding = 0x7f070e60;

    public static int odin_webapp_share_email = 0x7f070e61;

    public static int odin_webapp_share_friends = 0x7f070e62;

    public static int odin_webapp_share_printer = 0x7f070e63;

    public static int odin_webapp_share_qq = 0x7f070e64;

    public static int odin_webapp_share_wechat = 0x7f070e65;

    public static int odin_webapp_share_weibo = 0x7f070e66;
  }
}
