package com.cytavel.android.odin.check;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int odin_check_router_fade_out = 2130772012;

    public static int vgo_ui_activity_in = 2130772032;

    public static int vgo_ui_activity_out = 2130772033;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int black_overlay = 2131034146;

    public static int green = 2131034211;

    public static int light_blue_600 = 2131034215;

    public static int light_blue_900 = 2131034216;

    public static int light_blue_A200 = 2131034217;

    public static int light_blue_A400 = 2131034218;

    public static int purple_200 = 2131034928;

    public static int purple_500 = 2131034929;

    public static int purple_700 = 2131034930;

    public static int teal_200 = 2131034943;

    public static int teal_700 = 2131034944;

    public static int transparent = 2131034949;

    public static int white = 2131034952;
  }

  public static final class drawable {
    private drawable() {}

    public static int odin_icon_sample_light = 2131168016;

    public static int odin_sample_paper_dark_light = 2131168017;

    public static int odin_sample_paper_english = 2131168018;

    public static int odin_sample_paper_light = 2131168019;

    public static int odin_sample_paper_math = 2131168020;

    public static int odin_sample_paper_not_dark_enough_light = 2131168021;

    public static int odin_sample_paper_word = 2131168022;

    public static int odin_sample_paper_word_large = 2131168023;

    public static int odin_sample_paper_word_not_clear = 2131168024;

    public static int odin_sample_paper_word_small = 2131168025;

    public static int checkresult_loading = 2131165319;

    public static int odin_check_album_activity_select_complete_bg = 2131165457;

    public static int odin_check_album_activity_select_complete_normal_bg = 2131165458;

    public static int odin_check_camera_activity_default_num_oval_selected = 2131165459;

    public static int odin_check_camera_activity_default_num_oval_selected_forleo = 2131165460;

    public static int odin_check_camera_activity_default_num_oval_selected_forsolar = 2131165461;

    public static int odin_check_camera_activity_default_num_oval_selected_small = 2131165462;

    public static int odin_check_camera_activity_default_num_oval_selected_small_forleo = 2131165463;

    public static int odin_check_camera_activity_default_num_oval_selected_small_forsolar = 2131165464;

    public static int odin_check_camera_activity_default_num_selector = 2131165465;

    public static int odin_check_camera_activity_default_num_selector_forleo = 2131165466;

    public static int odin_check_camera_activity_default_num_selector_forsolar = 2131165467;

    public static int odin_check_camera_activity_default_preview_num_selector = 2131165468;

    public static int odin_check_camera_activity_default_preview_num_selector_forleo = 2131165469;

    public static int odin_check_camera_activity_default_preview_num_selector_forsolar = 2131165470;

    public static int odin_check_camera_activity_select_complete_bg = 2131165471;

    public static int odin_check_camera_activity_select_complete_bg_forleo = 2131165472;

    public static int odin_check_camera_activity_select_complete_bg_forsolar = 2131165473;

    public static int odin_check_camera_activity_select_complete_normal_bg = 2131165474;

    public static int odin_check_camera_activity_select_complete_normal_bg_forleo = 2131165475;

    public static int odin_check_camera_activity_select_complete_normal_bg_forsolar = 2131165476;

    public static int odin_check_camera_addcompositionbtn = 2131165477;

    public static int odin_check_camera_aggregation_blur_bg = 2131165478;

    public static int odin_check_camera_aggregation_guide_container = 2131165479;

    public static int odin_check_camera_album = 2131165480;

    public static int odin_check_camera_back = 2131165481;

    public static int odin_check_camera_back_for_leo = 2131165482;

    public static int odin_check_camera_button = 2131165483;

    public static int odin_check_camera_empty_icon = 2131165484;

    public static int odin_check_camera_example = 2131165485;

    public static int odin_check_camera_example_dialog = 2131165486;

    public static int odin_check_camera_example_for_leo = 2131165487;

    public static int odin_check_camera_exampleclose_btn = 2131165488;

    public static int odin_check_camera_flash_multi_off = 2131165489;

    public static int odin_check_camera_flash_multi_on = 2131165490;

    public static int odin_check_camera_flash_multi_selector = 2131165491;

    public static int odin_check_camera_flash_off = 2131165492;

    public static int odin_check_camera_flash_on = 2131165493;

    public static int odin_check_camera_flash_selector = 2131165494;

    public static int odin_check_camera_guide_container_land = 2131165495;

    public static int odin_check_camera_history_for_leo = 2131165496;

    public static int odin_check_camera_imageupload_failed = 2131165497;

    public static int odin_check_camera_multi_hint1 = 2131165498;

    public static int odin_check_camera_multi_hint2 = 2131165499;

    public static int odin_check_camera_multi_hint3 = 2131165500;

    public static int odin_check_camera_multi_tag = 2131165501;

    public static int odin_check_camera_preview_closebtn = 2131165502;

    public static int odin_check_camera_preview_deletebtn = 2131165503;

    public static int odin_check_camera_retryupload_icon = 2131165504;

    public static int odin_check_camera_rightarrow = 2131165505;

    public static int odin_check_camera_styletext_arrow = 2131165506;

    public static int odin_check_camera_styletext_arrow_dark = 2131165507;

    public static int odin_check_camera_styletext_background_16dp = 2131165508;

    public static int odin_check_camera_styletext_hint_background_16dp = 2131165509;

    public static int odin_check_checkstyle_confirm = 2131165510;

    public static int odin_check_checkstyle_crop_left_down = 2131165511;

    public static int odin_check_checkstyle_crop_left_up = 2131165512;

    public static int odin_check_checkstyle_crop_right_down = 2131165513;

    public static int odin_check_checkstyle_crop_right_up = 2131165514;

    public static int checkresult_stylehint_example = 0x7f07123a;
    public static int odin_check_checkstyle_hint_example = 2131165515;

    public static int odin_check_checkstyle_retake = 2131165516;

    public static int odin_check_english_dialog = 2131165517;

    public static int odin_check_icon_vertical_line = 2131165518;

    public static int odin_check_leo_camera_activity_album_bg = 2131165519;

    public static int odin_check_leo_camera_activity_album_top_bg = 2131165520;

    public static int odin_check_loading_background_16dp = 2131165521;

    public static int odin_check_login_closebtn = 2131165522;

    public static int odin_check_photowriting_confirm = 2131165523;

    public static int odin_check_photowriting_crop_left_down = 2131165524;

    public static int odin_check_photowriting_crop_left_up = 2131165525;

    public static int odin_check_photowriting_crop_right_down = 2131165526;

    public static int odin_check_photowriting_crop_right_up = 2131165527;

    public static int odin_check_photowriting_hintdialog_picture = 2131165528;

    public static int odin_check_photowriting_hintdialog_question = 2131165529;

    public static int odin_check_photowriting_loading = 2131165530;

    public static int odin_check_photowriting_loading_rotation = 2131165531;

    public static int odin_check_photowriting_retake = 2131165532;

    public static int odin_check_photowriting_retake_album = 2131165533;

    public static int odin_check_photowriting_rotation = 2131165534;

    public static int odin_check_picture_writing_dialog = 2131165535;

    public static int odin_check_polish_example = 2131165536;

    public static int odin_check_query_searching_placeholder = 2131165537;

    public static int odin_check_question_writing_dialog = 2131165538;

    public static int odin_check_result_arrow_down = 2131165539;

    public static int odin_check_result_arrow_normal = 2131165540;

    public static int odin_check_result_arrow_up = 2131165541;

    public static int odin_check_result_back_immerse = 2131165542;

    public static int odin_check_result_batch_indicator = 2131165543;

    public static int odin_check_result_bottom_label = 2131165544;

    public static int odin_check_result_bottom_label_pdf_finished = 2131165545;

    public static int odin_check_result_bottom_label_pdf_generating = 2131165546;

    public static int odin_check_result_btn_background_dark_22dp = 2131165547;

    public static int odin_check_result_btn_background_light_22dp = 2131165548;

    public static int odin_check_result_checkpath_delete = 2131165549;

    public static int odin_check_result_checkpath_insert = 2131165550;

    public static int odin_check_result_checkpath_modify = 2131165551;

    public static int odin_check_result_feedback_immerse = 2131165552;

    public static int odin_check_result_imageload = 2131165553;

    public static int odin_check_result_index_icon = 2131165554;

    public static int odin_check_result_index_icon_blue = 2131165555;

    public static int odin_check_result_index_icon_yellow = 2131165556;

    public static int odin_check_result_inner_loading_bg = 2131165557;

    public static int odin_check_result_level_good = 2131165558;

    public static int odin_check_result_level_great = 2131165559;

    public static int odin_check_result_level_verygreat = 2131165560;

    public static int odin_check_result_loading_anim_placeholder = 2131165561;

    public static int odin_check_result_loading_back = 2131165562;

    public static int odin_check_result_loading_bg = 2131165563;

    public static int odin_check_result_noresult_right = 2131165564;

    public static int odin_check_result_noresult_sample1 = 2131165565;

    public static int odin_check_result_noresult_sample2 = 2131165566;

    public static int odin_check_result_noresult_sample3 = 2131165567;

    public static int odin_check_result_noresult_sample4 = 2131165568;

    public static int odin_check_result_noresult_sample5 = 2131165569;

    public static int odin_check_result_noresult_wrong = 2131165570;

    public static int odin_check_result_redo = 2131165571;

    public static int odin_check_result_save = 2131165572;

    public static int odin_check_result_share = 2131165573;

    public static int odin_check_result_stateview_error = 2131165574;

    public static int odin_check_result_style_hint = 2131165575;

    public static int odin_check_result_styledialog_bg = 2131165576;

    public static int odin_check_result_titlebar_back = 2131165577;

    public static int odin_check_result_webview_bg = 2131165578;

    public static int odin_check_savepdf_success = 2131165579;

    public static int odin_check_stylecamera_hint_bg = 2131165594;

    public static int odin_check_unlogin_hint_array = 2131165595;
    public static int photo_writing_sample_blurry = 2131168060;

    public static int photo_writing_sample_chinese = 2131168061;

    public static int photo_writing_sample_clear = 2131168062;

    public static int photo_writing_sample_english = 2131168063;

    public static int photo_writing_sample_messy = 2131168064;

    public static int photo_writing_sample_neat = 2131168065;

    public static int photo_writing_tag_right = 2131168066;

    public static int photo_writing_tag_wrong = 2131168067;
  }

  public static final class id {
    private id() {}

    public static int flash_btn = 0x7f0812a0;

    public static int guide_close = 0x7f0812a1;

    public static int baseline = 2131230818;

    public static int bg_tip_no_permission = 2131230823;

    public static int bottom_bar = 2131230826;

    public static int bottom_guide_container = 2131230827;

    public static int bottom_nar_bar = 2131230829;

    public static int button_tip_no_permission = 2131230843;

    public static int camera_picker = 2131230846;

    public static int camera_preview = 2131230847;

    public static int check_bottom_bar_bg = 2131230863;

    public static int check_image = 2131230864;

    public static int check_image_cover = 2131230865;

    public static int check_inner_loading = 2131230866;

    public static int crop_image_view = 2131230909;

    public static int crop_view = 2131230910;

    public static int fl_bottom_bar = 2131230988;

    public static int fl_bottom_container = 2131230989;

    public static int fl_bottom_left = 2131230990;

    public static int fl_bottom_right = 2131230991;

    public static int fl_camera_control_bar = 2131230992;

    public static int fl_camera_layout = 2131231561;

    public static int fl_images_icon = 2131230993;

    public static int fl_picture_list = 2131230994;

    public static int fl_state_view_container = 2131230995;

    public static int fl_unlogin_container = 2131230996;

    public static int flashBtn = 2131230997;

    public static int group_photo_crop = 2131231562;

    public static int group_tip_no_permission = 2131231017;

    public static int guideClose = 2131231020;

    public static int guide_line_vertical = 2131231021;

    public static int iv_back = 2131231071;

    public static int iv_back_immerse = 2131231072;

    public static int iv_background = 2131231073;

    public static int iv_bottom_label_left = 2131231074;

    public static int iv_bottom_label_right = 2131231075;

    public static int iv_camera_example = 2131231076;

    public static int iv_camera_multi_hint = 2131231077;

    public static int iv_camera_multi_hint3 = 2131231078;

    public static int iv_confirm = 2131231080;

    public static int iv_example = 2131231081;

    public static int iv_feedback_immerse = 2131231082;

    public static int iv_flash = 2131231083;

    public static int iv_flash_hint = 2131231084;

    public static int iv_flash_hint_multi = 2131231085;

    public static int iv_flash_multi = 2131231086;

    public static int iv_guide_bg = 2131231087;

    public static int iv_history = 2131231088;

    public static int iv_image_taken = 2131231089;

    public static int iv_level = 2131231091;

    public static int iv_retake = 2131231096;

    public static int iv_rotation = 2131231097;

    public static int iv_save = 2131231098;

    public static int iv_share = 2131231099;

    public static int iv_state = 2131231100;

    public static int iv_state_view_back = 2131231101;

    public static int iv_tag = 2131231102;

    public static int layout_bottom_sheet = 2131231107;

    public static int layout_coordinator = 2131231108;

    public static int ll_bottom_bar = 2131231119;

    public static int ll_title_bar = 2131231123;

    public static int ll_title_bar_immerse = 2131231124;

    public static int loading_bg = 2131231126;

    public static int loading_view = 2131231127;

    public static int lottie_view = 2131231129;

    public static int magic_indicator = 2131231131;

    public static int magical = 2131231132;

    public static int pag_view = 2131231240;

    public static int pag_view_loading = 2131231241;

    public static int pdf_view = 2131231250;

    public static int ps_complete_select = 2131231268;

    public static int ps_tv_selected = 2131231280;

    public static int ps_tv_selected_word = 2131231281;

    public static int recycler = 2131231290;

    public static int rl_container = 2131231300;

    public static int scale_animation_origin_view = 2131231313;

    public static int scale_animation_target_view = 2131231314;

    public static int select_click_area = 2131231334;

    public static int slide_shine_view = 2131231349;

    public static int state_view = 2131231373;

    public static int state_view_container = 2131231374;

    public static int status_bar_replacer = 2131231378;

    public static int text_tip_no_permission_message = 2131231413;

    public static int text_tip_no_permission_title = 2131231414;

    public static int title_bar = 2131231426;

    public static int topArea = 2131231433;

    public static int translate_view_for_leo_scroll_bar = 2131231448;

    public static int tv = 2131231450;

    public static int tv_bottom_back = 2131231456;

    public static int tv_bottom_right = 2131231457;

    public static int tv_camera_example = 2131231458;

    public static int tv_current_data_time = 2131231461;

    public static int tv_data_empty = 2131231463;

    public static int tv_feedback = 2131231466;

    public static int tv_guide_title = 2131231468;

    public static int tv_guide_try = 2131231469;

    public static int tv_hint = 2131231470;

    public static int tv_loading = 2131231471;

    public static int tv_multi_check_style = 2131231475;

    public static int tv_reload = 2131231478;

    public static int tv_state = 2131231481;

    public static int tv_style = 2131231482;

    public static int tv_title = 2131231485;

    public static int tv_to_check = 2131231486;

    public static int tv_writing_word_setting = 2131231488;

    public static int view = 2131231502;

    public static int view_close = 2131231504;

    public static int view_cover = 2131231505;

    public static int view_pager = 2131231507;

    public static int web_view = 2131231517;
  }

  public static final class layout {
    private layout() {}

    public static int odin_check_activity_batchcheckresult = 2131427459;

    public static int odin_check_activity_checkcamera = 2131427460;

    public static int odin_check_activity_checkresult = 2131427461;

    public static int odin_check_activity_checksavepdf = 2131427462;

    public static int odin_check_activity_checkstylecamera = 2131427463;

    public static int odin_check_activity_english_check_camera = 2131427464;

    public static int odin_check_activity_photowritingcamera = 2131427465;

    public static int odin_check_activity_polishcamera = 2131427466;

    public static int odin_check_checkcamera_fragment = 2131427467;

    public static int odin_check_checkcamera_picturepicker_preview = 2131427468;

    public static int odin_check_checkcamera_picturepicker_selector = 2131427469;

    public static int odin_check_dialog_camera_check_example = 2131427470;

    public static int odin_check_dialog_camera_imagetaken = 2131427471;

    public static int odin_check_dialog_camera_multihint = 2131427472;

    public static int odin_check_dialog_camera_polish_example = 2131427473;

    public static int odin_check_dialog_checkcamera_stylesetting = 2131427474;

    public static int odin_check_dialog_checkresult_loading = 2131427475;

    public static int odin_check_dialog_checksavepdf_success = 2131427476;

    public static int odin_check_dialog_photowriting_error = 2131427477;

    public static int odin_check_dialog_picture_writing_example = 2131427478;

    public static int odin_check_dialog_polish_result_loading = 2131427479;

    public static int odin_check_dialog_question_writing_example = 2131427480;

    public static int odin_check_view_camera_picker = 2131427486;

    public static int odin_check_view_camera_picker_item = 2131427487;

    public static int odin_check_view_checkresult_inner_loading = 2131427488;

    public static int odin_check_view_checkresult_state = 2131427489;

    public static int odin_check_view_checkstyle_cropper = 2131427490;

    public static int odin_check_view_photowriting_cropper = 2131427491;

    public static int odin_check_webview_ui_history_fragment = 2131427492;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int odin_check_camera_activity_arrow = 2131623942;

    public static int odin_check_camera_activity_back_icon = 2131623943;

    public static int odin_check_camera_activity_unchecked_icon = 2131623944;

    public static int odin_check_camera_activity_unchecked_icon_small = 2131623945;
  }

  public static final class raw {
    private raw() {}

    public static int checkresult_loadfinish = 2131755008;

    public static int checkresult_startload = 2131755009;

    public static int odin_check_common_loading = 2131755016;

    public static int odin_check_photowriting_crop_hint = 2131755017;

    public static int odin_check_photowriting_loading = 2131755018;
  }

  public static final class style {
    private style() {}

    public static int OdinCustomBottomSheetDialogTheme = 2131886398;

    public static int OdinCustomModalStyle = 2131886399;

    public static int Theme_Dialog = 2131886656;
  }
}
