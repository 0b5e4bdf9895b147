/*
 * Names 125 distinct int constants from 2131623936 to 2131625142, each a compile-time constant
 * that callers use in place of the raw number. From abc_action_bar_home_description to
 * text_sticker_hint_name_easy_photos the values rise at every step. The entries after that,
 * starting with app_packge_name, each drop back into a number skipped by that rising run. Every
 * value here lies above all of ViewIds and IntegerResources, so an int from this class never
 * equals one from either of them.
 */
package app.resources;

/**
 * As constant variables these may serve as switch case labels, and since no two values are equal,
 * a switch over any of these names has no duplicate labels.
 */
public final class StringResources {

    /**
     * Starts a gapless run in which each abc_ name through abc_toolbar_collapse_description takes
     * the next number, 2131623936 up to 2131623974, 39 values in all.
     */
    public static final int abc_action_bar_home_description = 2131623936;

    public static final int abc_action_bar_up_description = 2131623937;

    public static final int abc_action_menu_overflow_description = 2131623938;

    public static final int abc_action_mode_done = 2131623939;

    public static final int abc_activity_chooser_view_see_all = 2131623940;

    public static final int abc_activitychooserview_choose_application = 2131623941;

    public static final int abc_capital_off = 2131623942;

    public static final int abc_capital_on = 2131623943;

    public static final int abc_font_family_body_1_material = 2131623944;

    public static final int abc_font_family_body_2_material = 2131623945;

    public static final int abc_font_family_button_material = 2131623946;

    public static final int abc_font_family_caption_material = 2131623947;

    public static final int abc_font_family_display_1_material = 2131623948;

    public static final int abc_font_family_display_2_material = 2131623949;

    public static final int abc_font_family_display_3_material = 2131623950;

    public static final int abc_font_family_display_4_material = 2131623951;

    public static final int abc_font_family_headline_material = 2131623952;

    public static final int abc_font_family_menu_material = 2131623953;

    public static final int abc_font_family_subhead_material = 2131623954;

    public static final int abc_font_family_title_material = 2131623955;

    public static final int abc_menu_alt_shortcut_label = 2131623956;

    public static final int abc_menu_ctrl_shortcut_label = 2131623957;

    public static final int abc_menu_delete_shortcut_label = 2131623958;

    public static final int abc_menu_enter_shortcut_label = 2131623959;

    public static final int abc_menu_function_shortcut_label = 2131623960;

    public static final int abc_menu_meta_shortcut_label = 2131623961;

    public static final int abc_menu_shift_shortcut_label = 2131623962;

    public static final int abc_menu_space_shortcut_label = 2131623963;

    public static final int abc_menu_sym_shortcut_label = 2131623964;

    public static final int abc_prepend_shortcut_label = 2131623965;

    public static final int abc_search_hint = 2131623966;

    public static final int abc_searchview_description_clear = 2131623967;

    public static final int abc_searchview_description_query = 2131623968;

    public static final int abc_searchview_description_search = 2131623969;

    public static final int abc_searchview_description_submit = 2131623970;

    public static final int abc_searchview_description_voice = 2131623971;

    public static final int abc_shareactionprovider_share_with = 2131623972;

    public static final int abc_shareactionprovider_share_with_application = 2131623973;

    public static final int abc_toolbar_collapse_description = 2131623974;

    /**
     * 2131623978 skips three numbers after 2131623974. From here to
     * text_sticker_hint_name_easy_photos the values keep rising but often skip numbers.
     */
    public static final int addIntoClass = 2131623978;

    /**
     * app_name takes 2131623982 and appbar_scrolling_view_behavior takes 2131623984, because the
     * 2131623983 between them belongs to app_packge_name, declared near the end of the class.
     */
    public static final int app_name = 2131623982;

    public static final int appbar_scrolling_view_behavior = 2131623984;

    /**
     * bottom_sheet_behavior at 2131624007 and cancel_easy_photos at 2131624014 leave room for
     * camera_temp_file_error_easy_photos, declared later with 2131624012.
     */
    public static final int bottom_sheet_behavior = 2131624007;

    public static final int cancel_easy_photos = 2131624014;

    public static final int character_counter_content_description = 2131624016;

    public static final int character_counter_pattern = 2131624017;

    public static final int create_class = 2131624076;

    public static final int create_group = 2131624077;

    public static final int done_easy_photos = 2131624104;

    public static final int edit_easy_photos = 2131624107;

    public static final int empty_easy_photos = 2131624110;

    /**
     * Opens a second gapless run, in which the exo_ names take 2131624112 through 2131624143, 32
     * consecutive values ending at exo_track_unknown.
     */
    public static final int exo_controls_fastforward_description = 2131624112;

    public static final int exo_controls_fullscreen_description = 2131624113;

    public static final int exo_controls_next_description = 2131624114;

    public static final int exo_controls_pause_description = 2131624115;

    public static final int exo_controls_play_description = 2131624116;

    public static final int exo_controls_previous_description = 2131624117;

    public static final int exo_controls_repeat_all_description = 2131624118;

    public static final int exo_controls_repeat_off_description = 2131624119;

    public static final int exo_controls_repeat_one_description = 2131624120;

    public static final int exo_controls_rewind_description = 2131624121;

    public static final int exo_controls_shuffle_description = 2131624122;

    public static final int exo_controls_stop_description = 2131624123;

    /**
     * The six exo_download names take 2131624124 through 2131624129 in order, continuing straight
     * on from exo_controls_stop_description at 2131624123.
     */
    public static final int exo_download_completed = 2131624124;

    public static final int exo_download_description = 2131624125;

    public static final int exo_download_downloading = 2131624126;

    public static final int exo_download_failed = 2131624127;

    public static final int exo_download_notification_channel_name = 2131624128;

    public static final int exo_download_removing = 2131624129;

    public static final int exo_item_list = 2131624130;

    public static final int exo_track_bitrate = 2131624131;

    public static final int exo_track_mono = 2131624132;

    public static final int exo_track_resolution = 2131624133;

    public static final int exo_track_selection_auto = 2131624134;

    public static final int exo_track_selection_none = 2131624135;

    public static final int exo_track_selection_title_audio = 2131624136;

    public static final int exo_track_selection_title_text = 2131624137;

    public static final int exo_track_selection_title_video = 2131624138;

    public static final int exo_track_stereo = 2131624139;

    public static final int exo_track_surround = 2131624140;

    public static final int exo_track_surround_5_point_1 = 2131624141;

    public static final int exo_track_surround_7_point_1 = 2131624142;

    public static final int exo_track_unknown = 2131624143;

    public static final int fab_transformation_scrim_behavior = 2131624145;

    public static final int fab_transformation_sheet_behavior = 2131624146;

    public static final int gif_easy_photos = 2131624185;

    public static final int hide_bottom_view_on_scroll_behavior = 2131624208;

    /**
     * Holds 2131624287, and msg_no_camera_easy_photos, declared further down, takes 2131624286
     * just below it.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131624287;

    /**
     * Between 2131624287 and this 2131624303, the later-declared no_photos_easy_photos and
     * no_photos_easy_video take 2131624297 and 2131624298.
     */
    public static final int original_easy_photos = 2131624303;

    /**
     * password_toggle_content_description and the four path_password names after it take
     * 2131624305 through 2131624309 without a gap.
     */
    public static final int password_toggle_content_description = 2131624305;

    public static final int path_password_eye = 2131624306;

    public static final int path_password_eye_mask_strike_through = 2131624307;

    public static final int path_password_eye_mask_visible = 2131624308;

    public static final int path_password_strike_through = 2131624309;

    /**
     * photo_origin holds 2131624357. The later permissions pair sits below it at 2131624352 and
     * 2131624353, and the picture_selection pair sits right above at 2131624358 and 2131624359.
     */
    public static final int photo_origin = 2131624357;

    /**
     * puzzle_easy_photos jumps to 2131624462, and preview_current_number_easy_photos, declared
     * later, sits inside that jump at 2131624384.
     */
    public static final int puzzle_easy_photos = 2131624462;

    public static final int scanner_add = 2131624912;

    public static final int search_menu_title = 2131624940;

    /**
     * Begins a run that, counting the later-declared selector_action_done, selector_folder_all and
     * selector_reach_max names, fills every value from 2131624943 up to 2131624953, with no gap in
     * between.
     */
    public static final int select_puzzle_photos = 2131624943;

    public static final int selector_easy_photos = 2131624946;

    public static final int selector_image_size_error_easy_photos = 2131624949;

    public static final int selector_image_type_error_easy_photos = 2131624950;

    public static final int selector_permission_error_easy_photos = 2131624951;

    public static final int selector_preview_easy_photos = 2131624952;

    /**
     * Holds 2131624967, while IntegerResources.status_bar_notification_info_maxnum holds
     * 2131361819, so the shared name stem does not tie the two values together.
     */
    public static final int status_bar_notification_info_overflow = 2131624967;

    /**
     * template_easy_photos and the four text_sticker names take 2131625138 through 2131625142, the
     * largest values in the class.
     */
    public static final int template_easy_photos = 2131625138;

    public static final int text_sticker_date_easy_photos = 2131625139;

    public static final int text_sticker_easy_photos = 2131625140;

    public static final int text_sticker_hint_easy_photos = 2131625141;

    public static final int text_sticker_hint_name_easy_photos = 2131625142;

    /**
     * From here to the end the values no longer rise, because each entry falls back into a gap in
     * the run above. The last-declared name therefore does not hold the largest value, and the
     * number for a new constant cannot be picked by looking at the final line.
     */
    public static final int app_packge_name = 2131623983;

    public static final int camera_temp_file_error_easy_photos = 2131624012;

    public static final int msg_no_camera_easy_photos = 2131624286;

    public static final int no_photos_easy_photos = 2131624297;

    public static final int no_photos_easy_video = 2131624298;

    public static final int permissions_again_easy_photos = 2131624352;

    public static final int permissions_die_easy_photos = 2131624353;

    public static final int picture_selection_easy_photos = 2131624358;

    public static final int picture_selection_easy_videos = 2131624359;

    public static final int preview_current_number_easy_photos = 2131624384;

    public static final int selector_action_done_default = 2131624944;

    public static final int selector_action_done_easy_photos = 2131624945;

    public static final int selector_folder_all_easy_photos = 2131624947;

    public static final int selector_folder_all_easy_video = 2131624948;

    /**
     * Takes 2131624953, one above selector_preview_easy_photos, and closes the gapless selector
     * run.
     */
    public static final int selector_reach_max_image_hint_easy_photos = 2131624953;
}
