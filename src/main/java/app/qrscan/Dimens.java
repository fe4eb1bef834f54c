/*
 * Collects named int constants under dimension-style names: action bar, dialog, text size,
 * notification and activity margins. There are no methods and no shared state. Each field is
 * static final and set from a literal, so it is a compile-time constant that javac copies into
 * every class reading it; a changed value reaches callers only once they are recompiled. Values
 * rise strictly with declaration order, from 2131165185 to 2131165463.
 */
package app.qrscan;

/**
 * Because each field is a constant expression, it can also serve as a case label in a switch over
 * ints.
 */
public final class Dimens {
    /**
     * The first nine constants are one apart, running from 2131165185 for content_inset_material
     * to 2131165193 for overflow_padding_start_material.
     */
    public static final int abc_action_bar_content_inset_material = 2131165185;
    public static final int abc_action_bar_content_inset_with_nav = 2131165186;
    public static final int abc_action_bar_default_height_material = 2131165187;
    public static final int abc_action_bar_default_padding_end_material = 2131165188;
    public static final int abc_action_bar_default_padding_start_material = 2131165189;
    public static final int abc_action_bar_elevation_material = 2131165190;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165193;

    /**
     * Numbering picks up straight from the block above: stacked_max_height at 2131165194 follows
     * 2131165193 with no gap.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    /**
     * No constant takes 2131165202: abc_alert_dialog_button_bar_height is 2131165201 and
     * abc_button_inset_horizontal_material jumps to 2131165203, so a search by value for
     * 2131165202 finds no name here.
     */
    public static final int abc_button_inset_horizontal_material = 2131165203;
    public static final int abc_button_inset_vertical_material = 2131165204;
    public static final int abc_button_padding_horizontal_material = 2131165205;
    public static final int abc_button_padding_vertical_material = 2131165206;
    public static final int abc_cascading_menus_min_smallest_width = 2131165207;
    public static final int abc_config_prefDialogWidth = 2131165208;
    public static final int abc_control_corner_material = 2131165209;
    public static final int abc_control_inset_material = 2131165210;
    public static final int abc_control_padding_material = 2131165211;
    /**
     * Another single value is skipped here: control_padding ends at 2131165211 and
     * dialog_fixed_height_major starts at 2131165213, leaving 2131165212 without a field.
     */
    public static final int abc_dialog_fixed_height_major = 2131165213;
    public static final int abc_dialog_fixed_height_minor = 2131165214;
    public static final int abc_dialog_fixed_width_major = 2131165215;
    public static final int abc_dialog_fixed_width_minor = 2131165216;

    /**
     * From here through abc_text_size_display_3_material the values run without a break,
     * 2131165217 to 2131165248, which is thirty-two consecutive constants.
     */
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
    public static final int abc_dialog_list_padding_top_no_title = 2131165218;
    public static final int abc_dialog_min_width_major = 2131165219;
    public static final int abc_dialog_min_width_minor = 2131165220;
    public static final int abc_dialog_padding_material = 2131165221;
    public static final int abc_dialog_padding_top_material = 2131165222;
    public static final int abc_dialog_title_divider_material = 2131165223;
    public static final int abc_disabled_alpha_material_dark = 2131165224;
    public static final int abc_disabled_alpha_material_light = 2131165225;
    public static final int abc_dropdownitem_icon_width = 2131165226;
    public static final int abc_dropdownitem_text_padding_left = 2131165227;
    public static final int abc_dropdownitem_text_padding_right = 2131165228;
    public static final int abc_edit_text_inset_bottom_material = 2131165229;
    public static final int abc_edit_text_inset_horizontal_material = 2131165230;
    public static final int abc_edit_text_inset_top_material = 2131165231;
    public static final int abc_floating_window_z = 2131165232;

    public static final int abc_list_item_padding_horizontal_material = 2131165233;
    public static final int abc_panel_menu_list_width = 2131165234;
    public static final int abc_progress_bar_height_material = 2131165235;
    public static final int abc_search_view_preferred_height = 2131165236;
    public static final int abc_search_view_preferred_width = 2131165237;
    public static final int abc_seekbar_track_background_height_material = 2131165238;
    public static final int abc_seekbar_track_progress_height_material = 2131165239;
    public static final int abc_select_dialog_padding_start_material = 2131165240;
    public static final int abc_switch_padding = 2131165241;
    public static final int abc_text_size_body_1_material = 2131165242;
    public static final int abc_text_size_body_2_material = 2131165243;
    public static final int abc_text_size_button_material = 2131165244;
    public static final int abc_text_size_caption_material = 2131165245;
    public static final int abc_text_size_display_1_material = 2131165246;
    public static final int abc_text_size_display_2_material = 2131165247;
    public static final int abc_text_size_display_3_material = 2131165248;

    /**
     * abc_text_size_display_4_material resumes at 2131165249, one above display_3, and the abc_
     * names end at 2131165259 with abc_text_size_title_material_toolbar.
     */
    public static final int abc_text_size_display_4_material = 2131165249;
    public static final int abc_text_size_headline_material = 2131165250;
    public static final int abc_text_size_large_material = 2131165251;
    public static final int abc_text_size_medium_material = 2131165252;
    public static final int abc_text_size_menu_header_material = 2131165253;
    public static final int abc_text_size_menu_material = 2131165254;
    public static final int abc_text_size_small_material = 2131165255;
    public static final int abc_text_size_subhead_material = 2131165256;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165257;
    public static final int abc_text_size_title_material = 2131165258;
    public static final int abc_text_size_title_material_toolbar = 2131165259;
    /**
     * activity_horizontal_margin at 2131165260 directly follows that last abc_ value, 2131165259,
     * and activity_vertical_margin takes the next one, 2131165261.
     */
    public static final int activity_horizontal_margin = 2131165260;
    public static final int activity_vertical_margin = 2131165261;
    /**
     * A wide gap opens here: after 2131165261 the next value is 2131165342, so the 80 values
     * 2131165262 through 2131165341 have no field in this class.
     */
    public static final int disabled_alpha_material_dark = 2131165342;
    public static final int disabled_alpha_material_light = 2131165343;
    /**
     * The four values 2131165344 to 2131165347 are skipped between disabled_alpha_material_light
     * at 2131165343 and highlight_alpha_material_colored at 2131165348.
     */
    public static final int highlight_alpha_material_colored = 2131165348;
    public static final int highlight_alpha_material_dark = 2131165349;
    public static final int highlight_alpha_material_light = 2131165350;
    public static final int hint_alpha_material_dark = 2131165351;
    public static final int hint_alpha_material_light = 2131165352;
    public static final int hint_pressed_alpha_material_dark = 2131165353;

    /**
     * hint_pressed_alpha_material_light, at 2131165354, is the last of seven consecutive
     * alpha-style entries that began at 2131165348.
     */
    public static final int hint_pressed_alpha_material_light = 2131165354;
    /**
     * Notification constants start at 2131165429, leaving the 74 values 2131165355 to 2131165428
     * without a field, and then run one apart up to notification_top_pad_large_text at 2131165443.
     */
    public static final int notification_action_icon_size = 2131165429;
    public static final int notification_action_text_size = 2131165430;
    public static final int notification_big_circle_margin = 2131165431;
    public static final int notification_content_margin_start = 2131165432;
    public static final int notification_large_icon_height = 2131165433;
    public static final int notification_large_icon_width = 2131165434;
    public static final int notification_main_column_padding_top = 2131165435;
    public static final int notification_media_narrow_margin = 2131165436;
    public static final int notification_right_icon_size = 2131165437;
    public static final int notification_right_side_padding_top = 2131165438;
    public static final int notification_small_icon_background_padding = 2131165439;
    public static final int notification_small_icon_size_as_large = 2131165440;
    public static final int notification_subtext_size = 2131165441;
    public static final int notification_top_pad = 2131165442;
    public static final int notification_top_pad_large_text = 2131165443;
    /**
     * text_size_13sp at 2131165462 and title_bar_height at 2131165463 close the class, and the 18
     * values from 2131165444 to 2131165461 before them have no field.
     */
    public static final int text_size_13sp = 2131165462;
    public static final int title_bar_height = 2131165463;
}
