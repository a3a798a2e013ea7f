package com.cytavel.android.odin.sdk;

/**
 * 自动生成的类
 */
public final class R {

  public static final class drawable {

    public static int odin_check_sdk_api_monkey_blue = 0x7f07018c;

    public static int odin_check_sdk_leo_loading_monkey1 = 0x7f07018d;

    public static int odin_check_sdk_leo_loading_monkey2 = 0x7f07018e;

    public static int odin_check_sdk_loading_monkey1 = 0x7f07018f;

    public static int odin_check_sdk_loading_monkey2 = 0x7f070190;

    public static int odin_check_sdk_loading_monkey_leo = 0x7f070191;

    public static int odin_check_sdk_login_closebtn = 0x7f070192;

    public static int odin_check_sdk_login_retaindialog = 0x7f070193;

    public static int odin_check_sdk_stateview_empty = 0x7f070194;

    public static int odin_check_sdk_stateview_empty_leo = 0x7f070195;

    public static int odin_check_sdk_stateview_empty_solar = 0x7f070196;

    public static int odin_check_sdk_stateview_error = 0x7f070197;

    public static int odin_check_sdk_toast_bg = 0x7f070198;

    public static int odin_check_sdki_loading_monkey_solar = 0x7f070199;
  }

  public static final class id {

    public static int bottom_nar_bar = 0x7f08006d;

    public static int iv_back = 0x7f08015f;

    public static int iv_loading = 0x7f080174;

    public static int iv_state = 0x7f08017c;

    public static int ll_loading = 0x7f080190;

    public static int ll_loading_solar = 0x7f080191;

    public static int lottie_view = 0x7f080199;

    public static int magical = 0x7f08019c;

    public static int message_textview = 0x7f0801b8;

    public static int ps_complete_select = 0x7f080224;

    public static int ps_tv_complete = 0x7f08022b;

    public static int ps_tv_select_num = 0x7f08022f;

    public static int ps_tv_selected = 0x7f080230;

    public static int ps_tv_selected_word = 0x7f080231;

    public static int recycler = 0x7f08023a;

    public static int root_layout = 0x7f080249;

    public static int select_click_area = 0x7f080266;

    public static int status_bar_replacer = 0x7f080292;

    public static int title_bar = 0x7f0802c2;

    public static int tv_current_data_time = 0x7f0802e5;

    public static int tv_data_empty = 0x7f0802e7;

    public static int tv_loading = 0x7f0802ef;

    public static int tv_loading_text = 0x7f0802f0;

    public static int tv_state = 0x7f0802f9;
  }

  public static final class layout {

    public static int odin_check_sdk_dialog_loading = 0x7f0b0099;

    public static int odin_check_sdk_picturepicker_preview = 0x7f0b009a;

    public static int odin_check_sdk_picturepicker_selector = 0x7f0b009b;

    public static int odin_check_sdk_state_view = 0x7f0b009c;

    public static int odin_check_sdk_view_toast = 0x7f0b009d;

    public static int ps_complete_selected_layout = 0x7f0b00ae;
  }

  public static final class raw {

    public static int odin_check_sdk_common_loading = 0x7f10000b;
  }

  public static final class string {

    public static int app_name = 0x7f11001c;
  }

  public static final class style {

    public static int OdinCheckSdkDefaultText = 0x7f12013c;

    public static int OdinCheckSdkTheme_Dialog = 0x7f12013d;
  }
}
