/*
 * Gives sixteen names to distinct int values between 2131361792 and 2131361819. Each is a
 * compile-time constant, so its number is copied into every class that reads it, and a changed
 * value reaches callers only after they are recompiled.
 */
package app.resources;

public final class IntegerResources {

    public static final int abc_config_activityDefaultDur = 2131361792;

    public static final int abc_config_activityShortDur = 2131361793;

    public static final int app_bar_elevation_anim_duration = 2131361794;

    public static final int bottom_sheet_slide_duration = 2131361795;

    public static final int cancel_button_image_alpha = 2131361796;

    public static final int config_tooltipAnimTime = 2131361797;

    public static final int design_snackbar_text_max_lines = 2131361798;

    public static final int design_tab_indicator_anim_duration_ms = 2131361799;

    public static final int hide_password_duration = 2131361800;

    public static final int mtrl_btn_anim_delay_ms = 2131361801;

    public static final int mtrl_btn_anim_duration_ms = 2131361802;

    public static final int mtrl_chip_anim_duration = 2131361803;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361804;

    /**
     * Values run without a gap from 2131361792 to 2131361804, then jump here to 2131361818,
     * because photos_columns_easy_photos, though declared last, holds 2131361805.
     */
    public static final int show_password_duration = 2131361818;

    public static final int status_bar_notification_info_maxnum = 2131361819;

    /** Photo Selectors Number of columns */
    public static final int photos_columns_easy_photos = 2131361805;
}
