package com.vallenix.permission.android.leo;

public final class R {
  public static final class id {
    public static int tv_permission_message = 0x7f080fa1;

    public static int tv_permission_title = 0x7f080fa0;
  }

  public static final class layout {
    public static int leo_permissions_android_activity_hint = 0x7f0b0fa0;
  }
}
