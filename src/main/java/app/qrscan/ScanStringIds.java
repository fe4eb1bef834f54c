/*
 * Defines a fixed table of named int constants used as string identifiers; the class holds no
 * state and no methods, and callers only read its fields.
 */
package app.qrscan;

/**
 * Declared final with only static constants, so it is never subclassed and needs no instance; the
 * fields are compile-time constants, so Java copies their values into every class that reads them,
 * and a changed value here takes effect elsewhere only after those classes are recompiled.
 */
public final class ScanStringIds {
    /**
     * Values rise by one per name within a run, but the table as a whole is not contiguous, so no
     * id may be derived from another by adding an offset.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_font_family_title_material = 2131820563;
    /**
     * Here the sequence skips from 2131820563 to 2131820574, leaving ten values unused in this
     * table.
     */
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    /**
     * All values in the table differ, so code may switch on them or use them as map keys without
     * collisions.
     */
    public static final int app_name = 2131820712;
    public static final int qc_code_close = 2131821248;
    public static final int qr_code_auto_scan_notification = 2131821249;
    public static final int qr_code_camera_not_found = 2131821250;
    public static final int qr_code_camera_not_open = 2131821251;
    public static final int qr_code_close_flash_light = 2131821252;
    public static final int qr_code_could_not_read_qr_code_from_picture = 2131821253;
    public static final int qr_code_could_not_read_qr_code_from_scanner = 2131821254;
    public static final int qr_code_notification = 2131821255;
    public static final int qr_code_open_flash_light = 2131821256;
    public static final int qr_code_positive_button_confirm = 2131821257;
    public static final int qr_code_positive_button_know = 2131821258;
    public static final int qr_code_select_picture = 2131821259;
    /**
     * From here the remaining entries are sparse, each several values apart from the one before,
     * unlike the consecutive runs above.
     */
    public static final int search_menu_title = 2131821324;
    public static final int status_bar_notification_info_overflow = 2131821358;
    public static final int title_activity_scan_qr_code = 2131821433;
}
