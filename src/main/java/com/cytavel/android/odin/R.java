package com.cytavel.android.odin;

public final class R {
  public static final class anim {
    public static int router_fade_in = 0x7f01003d;

    public static int router_fade_out = 0x7f01003e;

    public static int vgo_ui_activity_in = 0x7f010040;

    public static int vgo_ui_activity_out = 0x7f010041;

    public static int vgo_ui_view_in = 0x7f010042;

    public static int vgo_ui_view_out = 0x7f010043;
  }

  public static final class attr {
    public static int backgroundColor = 0x7f03004e;

    public static int bottomLineColor = 0x7f030084;

    public static int bottomLineWidth = 0x7f030085;

    public static int fullscreenBackgroundColor = 0x7f03024b;

    public static int fullscreenTextColor = 0x7f03024c;

    public static int topLineColor = 0x7f030539;

    public static int topLineWidth = 0x7f03053a;
  }

  public static final class color {
    public static int black = 0x7f050021;

    public static int black_overlay = 0x7f050022;

    public static int green = 0x7f050063;

    public static int home_tabtextindicatorcolor = 0x7f050066;

    public static int light_blue_600 = 0x7f050067;

    public static int light_blue_900 = 0x7f050068;

    public static int light_blue_A200 = 0x7f050069;

    public static int light_blue_A400 = 0x7f05006a;

    public static int purple_200 = 0x7f050330;

    public static int purple_500 = 0x7f050331;

    public static int purple_700 = 0x7f050332;

    public static int teal_200 = 0x7f05033f;

    public static int teal_700 = 0x7f050340;

    public static int transparent = 0x7f050345;

    public static int white = 0x7f050348;
  }

  public static final class drawable {
    public static int checkresult_sample1 = 0x7f071390;

    public static int checkresult_sample2 = 0x7f071391;

    public static int check_image_sample_result_no_vague = 0x7f071392;

    public static int check_image_sample_success = 0x7f071393;

    public static int check_image_sample_result_vague = 0x7f071394;

    public static int check_image_sample_failed = 0x7f071395;

    public static int check_image_sample_result_regular = 0x7f071396;

    public static int check_image_sample_result_grass = 0x7f071397;

    public static int check_image_sample_result_chinese = 0x7f071398;

    public static int check_image_sample_result_english = 0x7f071399;

    public static int checkresult_sample1_redress = 0x7f07139a;

    public static int checkresult_sample2_redress = 0x7f07139b;

    public static int basicfunction_home_icon = 0x7f070079;

    public static int basicfunction_switch_close = 0x7f07007a;

    public static int basicfunction_switch_open = 0x7f07007b;

    public static int checkcamera_activity_select_complete_bg = 0x7f070085;

    public static int checkcamera_activity_select_complete_normal_bg = 0x7f070086;

    public static int gradeup_dialog_bg = 0x7f07008d;

    public static int gradeup_dialog_emoji = 0x7f07008e;

    public static int gradeup_dialog_top_icon = 0x7f07008f;

    public static int leo_camera_activity_album_bg = 0x7f0700a9;

    public static int leo_camera_activity_album_top_bg = 0x7f0700aa;

    public static int loading_background_16dp = 0x7f0700ac;

    public static int login_agreement_checked = 0x7f0700ad;

    public static int login_agreement_unchecked = 0x7f0700ae;

    public static int login_app_icon = 0x7f0700af;

    public static int login_blue_gradient_corner_25 = 0x7f0700b0;

    public static int login_closebtn = 0x7f0700b1;

    public static int login_edit_closebtn = 0x7f0700b2;

    public static int login_password_hide = 0x7f0700b3;

    public static int login_password_show = 0x7f0700b4;

    public static int login_retaindialog = 0x7f0700b5;

    public static int mainpage_functionitem_default_1 = 0x7f0700c1;

    public static int mainpage_functionitem_default_2 = 0x7f0700c2;

    public static int mainpage_functionitem_default_3 = 0x7f0700c3;

    public static int mainpage_functionitem_default_4 = 0x7f0700c4;

    public static int mainpage_materials_default_1 = 0x7f0700c5;

    public static int mainpage_materials_default_2 = 0x7f0700c6;

    public static int mainpage_materials_default_3 = 0x7f0700c7;

    public static int mainpage_materials_default_4 = 0x7f0700c8;

    public static int mainpage_materials_default_5 = 0x7f0700c9;

    public static int mainpage_materials_default_6 = 0x7f0700ca;

    public static int mainpage_merketingclose_icon = 0x7f0700cb;

    public static int mainpage_reddot_6dp = 0x7f0700cc;

    public static int mainpage_topcard_default_1 = 0x7f0700cd;

    public static int mainpage_topcard_default_2 = 0x7f0700ce;

    public static int mainpage_topcard_default_3 = 0x7f0700cf;

    public static int mainpage_topcard_default_small1 = 0x7f0700d0;

    public static int mainpage_topcard_default_small2 = 0x7f0700d1;

    public static int myinfo_right_arrow = 0x7f070101;

    public static int query_searching_placeholder = 0x7f0701ef;

    public static int rating_close_btn = 0x7f0701f0;

    public static int rating_dialog_top_icon = 0x7f0701f1;

    public static int rating_emoji = 0x7f0701f2;

    public static int rolesetting_check = 0x7f0701f3;

    public static int rolesetting_parent = 0x7f0701f4;

    public static int rolesetting_student = 0x7f0701f5;

    public static int rolesetting_teacher = 0x7f0701f6;

    public static int rolesetting_worker = 0x7f0701f7;

    public static int solar_camera_activity_default_num_oval_selected = 0x7f0701f9;

    public static int solar_camera_activity_default_num_oval_selected_small = 0x7f0701fa;

    public static int solar_camera_activity_default_num_selector = 0x7f0701fb;

    public static int solar_camera_activity_default_preview_num_selector = 0x7f0701fc;

    public static int solar_camera_activity_select_complete_bg = 0x7f0701fd;

    public static int solar_camera_activity_select_complete_normal_bg = 0x7f0701fe;

    public static int splash_bottom = 0x7f07020b;

    public static int splash_center = 0x7f07020c;

    public static int splash_theme_bg = 0x7f07020d;

    public static int stateview_empty = 0x7f07020e;

    public static int stateview_error = 0x7f07020f;

    public static int titlebar_back = 0x7f070211;

    public static int toast_bg = 0x7f070212;

    public static int upgrade_dialog_bg = 0x7f07021e;

    public static int white_theme_bg = 0x7f070227;
  }

  public static final class id {
    public static int btn_negative = 0x7f080078;

    public static int btn_positive = 0x7f080079;

    public static int center_in_parent = 0x7f080089;

    public static int container_info = 0x7f0800ab;

    public static int crop_image = 0x7f0800bb;

    public static int find_qr_code_tip = 0x7f0800ff;

    public static int home_indicator_viewpager = 0x7f080136;

    public static int home_tab_1 = 0x7f080137;

    public static int home_tab_1_text = 0x7f080138;

    public static int home_tab_2 = 0x7f080139;

    public static int home_tab_2_dot = 0x7f08013a;

    public static int home_tab_2_text = 0x7f08013b;

    public static int home_tab_lottie_view_1 = 0x7f08013c;

    public static int home_tab_lottie_view_2 = 0x7f08013d;

    public static int img_close = 0x7f08014c;

    public static int iv_back = 0x7f08015f;

    public static int iv_state = 0x7f08017c;

    public static int ll_loading = 0x7f080190;

    public static int lottie_view = 0x7f080199;

    public static int loading_animation = 0x7f0806f0;

    public static int loading_layout = 0x7f0806f1;

    public static int tv_loading_text = 0x7f0802f0;

    public static int tv_state_text = 0x7f0806f2;

    public static int state_view = 0x7f08028d;

    public static int status_bar_replacer = 0x7f080292;

    public static int text_cancel = 0x7f0802ae;

    public static int text_confirm = 0x7f0802b0;

    public static int text_description = 0x7f0802b1;

    public static int text_title = 0x7f0802b7;

    public static int tv_agreements = 0x7f0802de;

    public static int tv_loading = 0x7f0802ef;

    public static int tv_login_title = 0x7f0802f1;

    public static int tv_state = 0x7f0802f9;

    public static int tv_switch_account = 0x7f0802fc;

    public static int web_app = 0x7f08031c;

    public static int web_view = 0x7f08031d;

    public static int zxing_barcode_scanner = 0x7f080333;

    public static int zxing_barcode_surface = 0x7f080334;

    public static int zxing_status_view = 0x7f08033d;

    public static int zxing_viewfinder_view = 0x7f08033e;
  }

  public static final class layout {
    public static int activity_basichome = 0x7f0b001c;

    public static int activity_home = 0x7f0b001e;

    public static int activity_login = 0x7f0b001f;

    public static int activity_myinfo_avatarcrop = 0x7f0b0020;

    public static int activity_qrcode_scan = 0x7f0b0021;

    public static int activity_quick_login = 0x7f0b0022;

    public static int activity_quick_login_with_title = 0x7f0b0023;

    public static int activity_router = 0x7f0b0024;

    public static int custom_barcode_scanner = 0x7f0b0028;

    public static int dialog_loading = 0x7f0b0039;

    public static int fragment_my = 0x7f0b003b;

    public static int fragment_simple_webview = 0x7f0b003c;

    public static int solar_common_module_common_dialog_button = 0x7f0b00c3;

    public static int solar_common_view_common_alert_dialog = 0x7f0b00c4;

    public static int state_view = 0x7f0b00c8;
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_no_ai = 0x7f0e0001;

    public static int leo_camera_activity_arrow = 0x7f0e0002;

    public static int leo_camera_activity_back_icon = 0x7f0e0003;

    public static int leo_camera_activity_unchecked_icon = 0x7f0e0004;

    public static int leo_camera_activity_unchecked_icon_small = 0x7f0e0005;
  }

  public static final class raw {
    public static int common_loading = 0x7f100002;

    public static int home_main = 0x7f100003;

    public static int home_main_dark = 0x7f100004;

    public static int home_my = 0x7f100005;

    public static int home_my_dark = 0x7f100006;
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int xiaomi_fake_value = 0x7f110171;

    public static int app_scheme = 0x7f11001d;

    public static int odin_app_name = 0x7f1100f5;

    public static int odin_quick_login_app_id = 0x7f1100f6;

    public static int odin_quick_login_app_key = 0x7f1100f7;

    public static int vgo_basewebapi_tip_no_net = 0x7f110169;

    public static int vgo_basewebapi_tip_server_error = 0x7f11016a;

    public static int vgo_webapp_tip_no_net = 0x7f11016d;

    public static int vgo_webapp_tip_server_error = 0x7f11016e;

    public static int xiaomi_app_id = 0x7f11016f;

    public static int xiaomi_app_key = 0x7f110170;
  }

  public static final class style {
    public static int Animation_ActivityTransition = 0x7f120002;

    public static int OdinCustomBottomSheetDialogTheme = 0x7f12013e;

    public static int OdinCustomModalStyle = 0x7f12013f;

    public static int ThemeOverlay_OdinAndroid_FullscreenContainer = 0x7f120303;

    public static int Theme_AppCompat_Odin = 0x7f120238;

    public static int Theme_Bg_Splash = 0x7f120239;

    public static int Theme_Dialog = 0x7f120240;

    public static int Theme_HomeActivity = 0x7f120241;

    public static int Theme_OdinAndroid = 0x7f12028f;

    public static int Theme_OdinAndroid_Fullscreen = 0x7f120290;

    public static int TransparentActivityTheme = 0x7f120304;

    public static int VgoWebapp_Theme_NoTitleBar = 0x7f120308;

    public static int Widget_Theme_OdinAndroid_ActionBar_Fullscreen = 0x7f120489;

    public static int Widget_Theme_OdinAndroid_ButtonBar_Fullscreen = 0x7f12048a;

    public static int WindowAnimation = 0x7f12048b;
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    public static int network_security_config = 0x7f140004;
  }

  public static final class styleable {
    public static int[] FullscreenAttrs = {
      0x7f03024b, 0x7f03024c
    };

    public static int FullscreenAttrs_fullscreenBackgroundColor = 0x00000000;

    public static int FullscreenAttrs_fullscreenTextColor = 0x00000001;

    public static int[] VoiceCurveView = {
      0x7f03004e, 0x7f030084, 0x7f030085, 0x7f030539, 0x7f03053a
    };

    public static int VoiceCurveView_backgroundColor = 0x00000000;

    public static int VoiceCurveView_bottomLineColor = 0x00000001;

    public static int VoiceCurveView_bottomLineWidth = 0x00000002;

    public static int VoiceCurveView_topLineColor = 0x00000003;

    public static int VoiceCurveView_topLineWidth = 0x00000004;
  }
}
