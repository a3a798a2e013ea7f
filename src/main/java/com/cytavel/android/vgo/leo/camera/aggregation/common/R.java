package com.cytavel.android.vgo.leo.camera.aggregation.common;

public final class R {
  public static final class drawable {
    public static int vgo_camera_aggregation_icon_flash_off = 0x7f070fa0;

    public static int vgo_camera_aggregation_icon_flash_on = 0x7f070fa1;
  }
}
