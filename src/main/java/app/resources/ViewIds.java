/*
 * Names distinct int constants from 2131296310 to 2131297425, each a compile-time constant copied
 * into the classes that read it. From action0 to zoom the values rise at every step, often
 * skipping numbers. The entries after zoom, from ad_frame_easy_photos on, each drop back into one
 * of those skipped numbers. The largest value here is below the smallest of IntegerResources and
 * StringResources, so an int from this class never equals one from either of them.
 */
package app.resources;

/**
 * Being constant variables with no two equal, these can label the cases of a single switch without
 * a duplicate-label error.
 */
public final class ViewIds {

    /**
     * Holds 2131296310, the smallest value in the class. The action_bar names that follow run
     * without a gap to 2131296317.
     */
    public static final int action0 = 2131296310;

    public static final int action_bar = 2131296311;

    public static final int action_bar_activity_content = 2131296312;

    public static final int action_bar_container = 2131296313;

    public static final int action_bar_root = 2131296314;

    public static final int action_bar_spinner = 2131296315;

    public static final int action_bar_subtitle = 2131296316;

    public static final int action_bar_title = 2131296317;

    public static final int action_container = 2131296319;

    public static final int action_context_bar = 2131296320;

    public static final int action_divider = 2131296321;

    public static final int action_image = 2131296322;

    public static final int action_menu_divider = 2131296323;

    public static final int action_menu_presenter = 2131296324;

    public static final int action_mode_bar = 2131296325;

    public static final int action_mode_bar_stub = 2131296326;

    public static final int action_mode_close_button = 2131296327;

    public static final int action_text = 2131296329;

    /**
     * actions at 2131296330 and add at 2131296334 bracket activity_chooser_view_content at
     * 2131296332 and ad_frame_easy_photos, declared after zoom, at 2131296333.
     */
    public static final int actions = 2131296330;

    public static final int activity_chooser_view_content = 2131296332;

    public static final int add = 2131296334;

    public static final int alertTitle = 2131296348;

    public static final int always = 2131296352;

    public static final int async = 2131296362;

    public static final int auto = 2131296366;

    public static final int blocking = 2131296379;

    /**
     * bottom at 2131296382 and buttonPanel at 2131296389 leave room for btn_originPicture,
     * declared later with 2131296387.
     */
    public static final int bottom = 2131296382;

    public static final int buttonPanel = 2131296389;

    public static final int cancel_action = 2131296394;

    public static final int center = 2131296423;

    public static final int checkbox = 2131296430;

    public static final int chronometer = 2131296432;

    /**
     * circle holds 2131296433, and clipViewLayout, declared later, takes 2131296436 before
     * container at 2131296447.
     */
    public static final int circle = 2131296433;

    public static final int container = 2131296447;

    public static final int content = 2131296451;

    public static final int contentPanel = 2131296452;

    public static final int coordinator = 2131296461;

    public static final int custom = 2131296467;

    public static final int customPanel = 2131296468;

    public static final int decor_content_parent = 2131296477;

    public static final int default_activity_button = 2131296479;

    /**
     * The five design_ names take 2131296481 through 2131296485 without a gap.
     */
    public static final int design_bottom_sheet = 2131296481;

    public static final int design_menu_item_action_area = 2131296482;

    public static final int design_menu_item_action_area_stub = 2131296483;

    public static final int design_menu_item_text = 2131296484;

    public static final int design_navigation_view = 2131296485;

    public static final int edit_query = 2131296501;

    public static final int end = 2131296505;

    public static final int end_padder = 2131296506;

    public static final int et = 2131296511;

    /**
     * Starts a gapless run in which the exo_ names take 2131296516 through 2131296537, 22
     * consecutive values.
     */
    public static final int exo_ad_overlay = 2131296516;

    public static final int exo_artwork = 2131296517;

    public static final int exo_buffering = 2131296518;

    public static final int exo_content_frame = 2131296519;

    public static final int exo_controller = 2131296520;

    public static final int exo_controller_placeholder = 2131296521;

    public static final int exo_duration = 2131296522;

    public static final int exo_error_message = 2131296523;

    public static final int exo_ffwd = 2131296524;

    public static final int exo_next = 2131296525;

    public static final int exo_overlay = 2131296526;

    public static final int exo_pause = 2131296527;

    public static final int exo_play = 2131296528;

    public static final int exo_position = 2131296529;

    public static final int exo_prev = 2131296530;

    public static final int exo_progress = 2131296531;

    public static final int exo_repeat_toggle = 2131296532;

    public static final int exo_rew = 2131296533;

    public static final int exo_shuffle = 2131296534;

    public static final int exo_shutter = 2131296535;

    public static final int exo_subtitles = 2131296536;

    public static final int exo_track_selection_view = 2131296537;

    public static final int expand_activities_button = 2131296539;

    /**
     * expanded_menu at 2131296542 and fl_fragment at 2131296562 frame a gap that the later
     * fab_camera, fill, filled, fit, fixed, fixed_height and fixed_width fill at 544, 553, 556,
     * 558, 559, 560 and 561.
     */
    public static final int expanded_menu = 2131296542;

    public static final int fl_fragment = 2131296562;

    public static final int forever = 2131296572;

    public static final int fragment_preview = 2131296573;

    /**
     * Holds 2131296574, and ghost_view, declared later, takes 2131296577 before gone at
     * 2131296581.
     */
    public static final int framelayout_album_items_parent = 2131296574;

    public static final int gone = 2131296581;

    /**
     * Holds 2131296584. The later guideline, guideline2 and guideline3 take 2131296589 through
     * 2131296591, then home 2131296598, icon 2131296606, icon_group 2131296608 and image
     * 2131296611, all before imv_selector at 2131296634.
     */
    public static final int group_divider = 2131296584;

    public static final int imv_selector = 2131296634;

    public static final int info = 2131296637;

    /**
     * invisible holds 2131296641 and italic, declared later, takes 2131296642 right after it.
     */
    public static final int invisible = 2131296641;

    public static final int item_touch_helper_previous_elevation = 2131296645;

    /**
     * The iv_ names take 2131296647 through 2131296669, rising by one except at 2131296654,
     * 2131296657 and 2131296660, which no name in the class holds.
     */
    public static final int iv_album_cover = 2131296647;

    public static final int iv_album_items = 2131296648;

    public static final int iv_back = 2131296649;

    public static final int iv_black = 2131296650;

    public static final int iv_blue = 2131296651;

    public static final int iv_camera = 2131296652;

    public static final int iv_clear = 2131296653;

    public static final int iv_cyan = 2131296655;

    public static final int iv_delete = 2131296656;

    public static final int iv_gray = 2131296658;

    public static final int iv_green = 2131296659;

    public static final int iv_orange = 2131296661;

    public static final int iv_photo = 2131296662;

    public static final int iv_purple = 2131296663;

    public static final int iv_red = 2131296664;

    public static final int iv_second_menu = 2131296665;

    public static final int iv_selected = 2131296666;

    public static final int iv_selector = 2131296667;

    public static final int iv_white = 2131296668;

    public static final int iv_yellow = 2131296669;

    public static final int labeled = 2131296674;

    public static final int largeLabel = 2131296675;

    public static final int left = 2131296682;

    public static final int line1 = 2131296684;

    /**
     * line3 at 2131296685 is followed in value by the later listMode at 2131296689 and list_item
     * at 2131296690, then ll_color at 2131296694.
     */
    public static final int line3 = 2131296685;

    public static final int ll_color = 2131296694;

    public static final int ll_selector_parent = 2131296701;

    /**
     * The ten m_ names take 2131296714 through 2131296723 without a gap.
     */
    public static final int m_back_line = 2131296714;

    public static final int m_bar_root_view = 2131296715;

    public static final int m_bottom_bar = 2131296716;

    public static final int m_root_view = 2131296717;

    public static final int m_second_level_menu = 2131296718;

    public static final int m_seek_bar = 2131296719;

    public static final int m_selector = 2131296720;

    public static final int m_tool_bar = 2131296721;

    public static final int m_top_bar = 2131296722;

    public static final int m_top_bar_layout = 2131296723;

    public static final int masked = 2131296729;

    public static final int media_actions = 2131296730;

    public static final int message = 2131296734;

    public static final int mini = 2131296738;

    /**
     * Holds 2131296743, and mtrl_child_content_container, declared later, takes 2131296742 just
     * below it.
     */
    public static final int mtrl_internal_children_alpha_tag = 2131296743;

    public static final int multiply = 2131296745;

    public static final int navigation_header_container = 2131296751;

    public static final int never = 2131296754;

    public static final int none = 2131296755;

    /**
     * normal, the later notification_background and the two notification_main_column names take
     * 2131296756 through 2131296759 without a gap.
     */
    public static final int normal = 2131296756;

    public static final int notification_main_column = 2131296758;

    public static final int notification_main_column_container = 2131296759;

    /**
     * With outline below it and parallax and parent_matrix declared later, packed, parent and
     * parentPanel complete a gapless span from 2131296772 to 2131296777.
     */
    public static final int packed = 2131296773;

    public static final int parent = 2131296775;

    public static final int parentPanel = 2131296776;

    public static final int percent = 2131296782;

    /**
     * The photos_adapter names take 2131296790 through 2131296796, with
     * photos_adapter_radio_play_holder, declared later, filling 2131296792.
     */
    public static final int photos_adapter_framelayout_selectorw = 2131296790;

    public static final int photos_adapter_position = 2131296791;

    public static final int photos_adapter_radio_play_parent = 2131296793;

    public static final int photos_adapter_radio_play_view = 2131296794;

    public static final int photos_adapter_radio_play_view_media_source = 2131296795;

    public static final int photos_adapter_vselector = 2131296796;

    /**
     * Holds 2131296801, with player_view, declared later, at 2131296803.
     */
    public static final int pin = 2131296801;

    public static final int progress_circular = 2131296866;

    public static final int progress_horizontal = 2131296867;

    /**
     * Holds 2131296894, with puzzle, declared later, just below at 2131296889. The next value,
     * rectangle at 2131297135, is 241 higher.
     */
    public static final int radio = 2131296894;

    public static final int rectangle = 2131297135;

    public static final int right = 2131297149;

    public static final int right_icon = 2131297151;

    public static final int right_side = 2131297152;

    public static final int rl_permissions_view = 2131297153;

    /**
     * The root_view_album_items name and the three rv_ names take 2131297158 through 2131297161,
     * and the later save_image_matrix, save_non_transition_alpha and save_scale_type extend that
     * run to 2131297164.
     */
    public static final int root_view_album_items = 2131297158;

    public static final int rv_album_items = 2131297159;

    public static final int rv_photos = 2131297160;

    public static final int rv_preview_selected_photos = 2131297161;

    /**
     * Holds 2131297173, while screen, declared later, takes 2131297167 below it.
     */
    public static final int scrollIndicatorDown = 2131297173;

    public static final int scrollIndicatorUp = 2131297174;

    public static final int scrollView = 2131297175;

    public static final int scrollable = 2131297178;

    /**
     * The search_ names take 2131297179 through 2131297189, rising by one except at 2131297181,
     * which no name here holds.
     */
    public static final int search_badge = 2131297179;

    public static final int search_bar = 2131297180;

    public static final int search_button = 2131297182;

    public static final int search_close_btn = 2131297183;

    public static final int search_edit_frame = 2131297184;

    public static final int search_go_btn = 2131297185;

    public static final int search_mag_icon = 2131297186;

    public static final int search_plate = 2131297187;

    public static final int search_src_text = 2131297188;

    public static final int search_voice_btn = 2131297189;

    public static final int select_dialog_listview = 2131297193;

    public static final int selected = 2131297195;

    public static final int shortcut = 2131297202;

    public static final int smallLabel = 2131297217;

    /** Snackbar */
    public static final int snackbar_action = 2131297220;

    /**
     * Holds 2131297221, one above snackbar_action.
     */
    public static final int snackbar_text = 2131297221;

    public static final int spacer = 2131297226;

    public static final int spherical_view = 2131297227;

    /**
     * Holds 2131297228, and the later spread and spread_inside take 2131297229 and 2131297230
     * before src_atop at 2131297232.
     */
    public static final int split_action_bar = 2131297228;

    public static final int src_atop = 2131297232;

    public static final int src_in = 2131297233;

    public static final int src_over = 2131297234;

    public static final int start = 2131297236;

    public static final int status_bar_latest_event_content = 2131297240;

    public static final int stretch = 2131297245;

    /**
     * submenuarrow and submit_area take 2131297256 and 2131297257, and surface_view follows at
     * 2131297258.
     */
    public static final int submenuarrow = 2131297256;

    public static final int submit_area = 2131297257;

    public static final int tabMode = 2131297262;

    /**
     * text and text2 hold 2131297285 and 2131297286, and the later textSpacerNoButtons and
     * textSpacerNoTitle continue at 2131297287 and 2131297288.
     */
    public static final int text = 2131297285;

    public static final int text2 = 2131297286;

    public static final int text_input_password_toggle = 2131297295;

    public static final int textinput_counter = 2131297297;

    public static final int textinput_error = 2131297298;

    /**
     * Holds 2131297299, and texture_view, declared later, takes 2131297300 right after it.
     */
    public static final int textinput_helper_text = 2131297299;

    public static final int time = 2131297304;

    public static final int title = 2131297307;

    public static final int titleDividerNoCustom = 2131297308;

    public static final int title_bg_view = 2131297313;

    public static final int title_template = 2131297315;

    public static final int top = 2131297319;

    public static final int topPanel = 2131297320;

    /**
     * Holds 2131297325. With the later transition_ names at 2131297326 through 2131297330 and the
     * first four tv_ names at 2131297331 through 2131297334, values run unbroken to 2131297334.
     */
    public static final int touch_outside = 2131297325;

    /**
     * Holds 2131297357, the next value after tv_title at 2131297348.
     */
    public static final int txt_mimute = 2131297357;

    public static final int uniform = 2131297368;

    public static final int unlabeled = 2131297369;

    public static final int up = 2131297372;

    public static final int v_selector = 2131297376;

    public static final int video_time = 2131297388;

    /**
     * Holds 2131297397, with the later view_line and view_offset_helper below it at 2131297391 and
     * 2131297392.
     */
    public static final int view_stub = 2131297397;

    public static final int visible = 2131297400;

    public static final int when_playing = 2131297418;

    public static final int wrap = 2131297422;

    public static final int wrap_content = 2131297423;

    /**
     * Holds 2131297425, the largest value in the class and the last of the rising run.
     */
    public static final int zoom = 2131297425;

    /**
     * From here to the end the values no longer rise: this 2131296333 follows 2131297425. Each
     * value fills a gap in the rising run above, so the last line does not show the largest number
     * in use.
     */
    public static final int ad_frame_easy_photos = 2131296333;

    public static final int btn_originPicture = 2131296387;

    public static final int clipViewLayout = 2131296436;

    public static final int fab_camera = 2131296544;

    public static final int fill = 2131296553;

    public static final int filled = 2131296556;

    public static final int fit = 2131296558;

    public static final int fixed = 2131296559;

    public static final int fixed_height = 2131296560;

    public static final int fixed_width = 2131296561;

    public static final int ghost_view = 2131296577;

    public static final int guideline = 2131296589;

    public static final int guideline2 = 2131296590;

    public static final int guideline3 = 2131296591;

    public static final int home = 2131296598;

    public static final int icon = 2131296606;

    public static final int icon_group = 2131296608;

    public static final int image = 2131296611;

    public static final int italic = 2131296642;

    public static final int listMode = 2131296689;

    public static final int list_item = 2131296690;

    public static final int mtrl_child_content_container = 2131296742;

    public static final int notification_background = 2131296757;

    public static final int outline = 2131296772;

    public static final int parallax = 2131296774;

    public static final int parent_matrix = 2131296777;

    public static final int photos_adapter_radio_play_holder = 2131296792;

    public static final int player_view = 2131296803;

    public static final int puzzle = 2131296889;

    public static final int save_image_matrix = 2131297162;

    public static final int save_non_transition_alpha = 2131297163;

    public static final int save_scale_type = 2131297164;

    public static final int screen = 2131297167;

    public static final int spread = 2131297229;

    public static final int spread_inside = 2131297230;

    /** Surface */
    public static final int surface_view = 2131297258;

    /**
     * The three tag_ names take 2131297277 through 2131297279 without a gap.
     */
    public static final int tag_transition_group = 2131297277;

    public static final int tag_unhandled_key_event_manager = 2131297278;

    public static final int tag_unhandled_key_listeners = 2131297279;

    public static final int textSpacerNoButtons = 2131297287;

    public static final int textSpacerNoTitle = 2131297288;

    public static final int texture_view = 2131297300;

    public static final int transition_current_scene = 2131297326;

    public static final int transition_layout_save = 2131297327;

    public static final int transition_position = 2131297328;

    public static final int transition_scene_layoutid_cache = 2131297329;

    public static final int transition_transform = 2131297330;

    /**
     * The tv_ names take 2131297331 through 2131297348, rising by one except at 2131297335,
     * 2131297339 and 2131297344, which no name here holds.
     */
    public static final int tv_album_items = 2131297331;

    public static final int tv_album_name = 2131297332;

    public static final int tv_album_photos_count = 2131297333;

    public static final int tv_clear = 2131297334;

    public static final int tv_done = 2131297336;

    public static final int tv_edit = 2131297337;

    public static final int tv_gif = 2131297338;

    public static final int tv_number = 2131297340;

    public static final int tv_original = 2131297341;

    public static final int tv_permission = 2131297342;

    public static final int tv_preview = 2131297343;

    public static final int tv_puzzle = 2131297345;

    public static final int tv_sample = 2131297346;

    public static final int tv_selector = 2131297347;

    public static final int tv_title = 2131297348;

    public static final int view_line = 2131297391;

    /**
     * Declared last but holds 2131297392, well below zoom at 2131297425.
     */
    public static final int view_offset_helper = 2131297392;
}
