/*
 * Gathers named int constants under view-id and attribute-style names, from action-bar and
 * search-view parts to the qr_code_ scanner views, along with decode, decode_failed,
 * decode_succeeded, quit and restart_preview. Each field is a static final int set from a literal,
 * so javac inlines it into its readers and it can act as a switch case label. Values rise strictly
 * in declaration order from 2131296289 to 2131297643, with many gaps, and no two fields share a
 * value.
 */
package app.qrscan;

public final class Ids {
    /**
     * The first 21 constants, action0 through add, are consecutive, from 2131296289 to 2131296309.
     */
    public static final int action0 = 2131296289;
    public static final int action_bar = 2131296290;
    public static final int action_bar_activity_content = 2131296291;
    public static final int action_bar_container = 2131296292;
    public static final int action_bar_root = 2131296293;
    public static final int action_bar_spinner = 2131296294;
    public static final int action_bar_subtitle = 2131296295;
    public static final int action_bar_title = 2131296296;
    public static final int action_container = 2131296297;
    public static final int action_context_bar = 2131296298;
    public static final int action_divider = 2131296299;
    public static final int action_image = 2131296300;
    public static final int action_menu_divider = 2131296301;
    public static final int action_menu_presenter = 2131296302;
    public static final int action_mode_bar = 2131296303;
    public static final int action_mode_bar_stub = 2131296304;
    public static final int action_mode_close_button = 2131296305;
    public static final int action_text = 2131296306;
    public static final int actions = 2131296307;
    public static final int activity_chooser_view_content = 2131296308;
    public static final int add = 2131296309;
    /**
     * The run breaks after add: alertTitle is 2131296327, eighteen above 2131296309, and from here
     * on entries are mostly spread out, with only short consecutive stretches.
     */
    public static final int alertTitle = 2131296327;
    public static final int always = 2131296330;
    public static final int auto_focus = 2131296335;
    public static final int beginning = 2131296349;
    public static final int bottom = 2131296358;
    public static final int buttonPanel = 2131296370;
    public static final int cancel_action = 2131296377;
    public static final int checkbox = 2131296423;
    public static final int chronometer = 2131296439;
    public static final int collapseActionView = 2131296445;
    public static final int contentPanel = 2131296491;
    public static final int custom = 2131296532;
    public static final int customPanel = 2131296533;
    /**
     * decode, decode_failed and decode_succeeded hold three adjacent values, 2131296542,
     * 2131296543 and 2131296544, so they stay distinct when compared as ints; decor_content_parent
     * and default_activity_button carry the run on to 2131296546.
     */
    public static final int decode = 2131296542;
    public static final int decode_failed = 2131296543;
    public static final int decode_succeeded = 2131296544;
    public static final int decor_content_parent = 2131296545;
    public static final int default_activity_button = 2131296546;
    public static final int disableHome = 2131296570;

    public static final int edit_query = 2131296631;

    /**
     * encode_failed at 2131296635, encode_succeeded and end run consecutively to 2131296637, and
     * end_padder comes three further on at 2131296640.
     */
    public static final int encode_failed = 2131296635;
    public static final int encode_succeeded = 2131296636;
    public static final int end = 2131296637;
    public static final int end_padder = 2131296640;

    public static final int expand_activities_button = 2131296650;
    public static final int expanded_menu = 2131296651;

    public static final int home = 2131296749;
    public static final int homeAsUp = 2131296750;
    public static final int icon = 2131296753;
    public static final int icon_group = 2131296754;
    public static final int ifRoom = 2131296759;
    public static final int image = 2131296760;
    public static final int info = 2131296792;

    /**
     * line1 and line3 take adjacent values, 2131296867 and 2131296868.
     */
    public static final int line1 = 2131296867;
    public static final int line3 = 2131296868;
    public static final int listMode = 2131296877;
    public static final int list_item = 2131296878;
    public static final int media_actions = 2131296968;
    public static final int middle = 2131296979;

    public static final int multiply = 2131296998;

    public static final int never = 2131297004;
    public static final int none = 2131297016;
    public static final int normal = 2131297017;
    public static final int notification_background = 2131297022;
    public static final int notification_main_column = 2131297023;
    public static final int notification_main_column_container = 2131297024;

    public static final int parentPanel = 2131297071;

    public static final int progress_circular = 2131297156;
    public static final int progress_horizontal = 2131297157;

    /**
     * The nine qr_code_ constants form one unbroken run, from 2131297179 for qr_code_fl_scanner to
     * 2131297187 for qr_code_view_finder.
     */
    public static final int qr_code_fl_scanner = 2131297179;
    public static final int qr_code_header_bar = 2131297180;
    public static final int qr_code_header_black_pic = 2131297181;
    public static final int qr_code_iv_flash_light = 2131297182;
    public static final int qr_code_ll_flash_light = 2131297183;
    public static final int qr_code_preview_view = 2131297184;
    public static final int qr_code_tv_flash_light = 2131297185;
    public static final int qr_code_view_background = 2131297186;
    public static final int qr_code_view_finder = 2131297187;

    /**
     * quit, at 2131297191, comes four above qr_code_view_finder, and radio takes the next value,
     * 2131297192.
     */
    public static final int quit = 2131297191;

    public static final int radio = 2131297192;

    /**
     * restart_preview, at 2131297217, stands alone between radio at 2131297192 and right_icon at
     * 2131297238.
     */
    public static final int restart_preview = 2131297217;

    public static final int right_icon = 2131297238;
    public static final int right_side = 2131297239;
    public static final int screen = 2131297253;
    public static final int scrollIndicatorDown = 2131297255;
    public static final int scrollIndicatorUp = 2131297256;
    public static final int scrollView = 2131297257;
    public static final int search_badge = 2131297261;
    public static final int search_bar = 2131297262;
    public static final int search_button = 2131297263;
    public static final int search_close_btn = 2131297264;
    public static final int search_edit_frame = 2131297265;

    /**
     * search_go_btn at 2131297267 skips one value after search_edit_frame at 2131297265, and
     * search_mag_icon at 2131297270 skips two more, so the search_ names are not one consecutive
     * block.
     */
    public static final int search_go_btn = 2131297267;

    public static final int search_mag_icon = 2131297270;
    public static final int search_plate = 2131297271;

    public static final int search_src_text = 2131297275;

    public static final int search_voice_btn = 2131297279;
    public static final int select_dialog_listview = 2131297284;
    public static final int shortcut = 2131297300;
    public static final int showCustom = 2131297301;
    public static final int showHome = 2131297302;
    public static final int showTitle = 2131297303;
    public static final int spacer = 2131297328;
    public static final int split_action_bar = 2131297333;
    /**
     * src_atop, src_in and src_over are three consecutive values, 2131297336 to 2131297338.
     */
    public static final int src_atop = 2131297336;
    public static final int src_in = 2131297337;
    public static final int src_over = 2131297338;
    public static final int status_bar_latest_event_content = 2131297346;
    public static final int submenuarrow = 2131297369;
    public static final int submit_area = 2131297370;
    public static final int tabMode = 2131297376;
    public static final int text = 2131297384;
    public static final int text2 = 2131297385;
    public static final int textSpacerNoButtons = 2131297386;
    public static final int textSpacerNoTitle = 2131297387;
    public static final int time = 2131297420;
    public static final int title = 2131297422;
    public static final int titleDividerNoCustom = 2131297423;
    public static final int title_template = 2131297424;
    public static final int top = 2131297433;
    public static final int topPanel = 2131297434;
    public static final int up = 2131297465;
    public static final int useLogo = 2131297493;
    /**
     * The last two constants, withText at 2131297641 and wrap_content at 2131297643, are two apart
     * and hold the highest values in the class.
     */
    public static final int withText = 2131297641;
    public static final int wrap_content = 2131297643;
}
