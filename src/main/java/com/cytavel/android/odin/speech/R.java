package com.cytavel.android.odin.speech;

public final class R {
  public static final class attr {
    public static int backgroundColor=0x7f03004e;
    public static int bottomLineColor=0x7f030084;
    public static int bottomLineWidth=0x7f030085;
    public static int topLineColor=0x7f030539;
    public static int topLineWidth=0x7f03053a;
  }
  public static final class drawable {
    public static int odin_speech_btn_background_dark_22dp=0x7f0701aa;
    public static int odin_speech_inspire_cancel=0x7f0701ab;
    public static int odin_speech_inspire_curve_bg=0x7f0701ac;
    public static int odin_speech_inspire_dialog_bg=0x7f0701ad;
    public static int odin_speech_inspire_keyboard=0x7f0701ae;
    public static int odin_speech_login_closebtn=0x7f0701af;
    public static int odin_speech_recognition_dialog_bg=0x7f0701b0;
    public static int odin_speech_recognition_hint_bg=0x7f0701b1;
  }
  public static final class id {
    public static int iv_close=0x7f080167;
    public static int iv_keyboard=0x7f080172;
    public static int scrollview_container=0x7f08025a;
    public static int tv_close=0x7f0802e3;
    public static int tv_content=0x7f0802e4;
    public static int tv_hint=0x7f0802ee;
    public static int tv_send=0x7f0802f8;
    public static int tv_sub_hint=0x7f0802fb;
    public static int voice_view=0x7f08031b;
  }
  public static final class layout {
    public static int odin_speech_dialog_inspire_recognition=0x7f0b00a5;
    public static int odin_speech_dialog_speech_recognition=0x7f0b00a6;
  }
  public static final class string {
    public static int odin_speech_no_speech=0x7f1106f0;
    public static int odin_speech_rehear=0x7f1106f1;
    public static int odin_speech_retry=0x7f1106f2;
    public static int odin_speech_send=0x7f1106f3;
  }
  public static final class style {
    public static int OdinCheckSdkTheme_Dialog=0x7f12013d;
    public static int OdinCustomBottomSheetDialogTheme=0x7f12013e;
  }
  public static final class styleable {
    public static int[] VoiceCurveView={
      0x7f03004e, 0x7f030084, 0x7f030085, 0x7f030539,
      0x7f03053a
    };
    public static int VoiceCurveView_backgroundColor=0;
    public static int VoiceCurveView_bottomLineColor=1;
    public static int VoiceCurveView_bottomLineWidth=2;
    public static int VoiceCurveView_topLineColor=3;
    public static int VoiceCurveView_topLineWidth=4;
  }
}
