/*
 * Hard-coded int constants for the photo code; tip_compress_failed is passed to
 * Resources.getString as a string resource id. Because the values are literals rather than
 * references to a generated R class, each stays right only while the built app assigns that same
 * id to the matching resource; a mismatch makes getString return another string or throw
 * Resources.NotFoundException.
 */
package photo.res;

/**
 * @功能: 资源
 */
public final class PhotoResources {

    /**
     * Values rise through the whole class and the constants are listed in that order, so a new one
     * can be placed by its value.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_search_hint = 2131820574;

    public static final int abc_searchview_description_clear = 2131820575;

    public static final int abc_searchview_description_query = 2131820576;

    public static final int abc_searchview_description_search = 2131820577;

    public static final int abc_searchview_description_submit = 2131820578;

    public static final int abc_searchview_description_voice = 2131820579;

    public static final int abc_shareactionprovider_share_with = 2131820580;

    public static final int abc_shareactionprovider_share_with_application = 2131820581;

    public static final int abc_toolbar_collapse_description = 2131820582;


    public static final int add = 2131820583;

    public static final int album_view = 2131820605;

    public static final int app_name = 2131820712;

    /**
     * Constants sharing a prefix, such as crop__, msg_, tip_ and permission_denied_, sit together
     * because their values are consecutive or close.
     */
    public static final int crop__cancel =2131820896;

    public static final int crop__done = 2131820897;

    public static final int crop__pick_error = 2131820898;

    public static final int crop__saving = 2131820899;

    public static final int crop__wait = 2131820900;

    public static final int error_null_cursor= 2131820977;

    public static final int grant_permission = 2131821001;

    public static final int image_view = 2131821021;

    public static final int limit_exceeded = 2131821049;

    public static final int msg_compress_failed = 2131821098;

    public static final int msg_crop_canceled = 2131821099;

    public static final int msg_crop_failed = 2131821100;

    public static final int msg_operation_canceled = 2131821101;

    public static final int permission_denied_albums = 2131821178;

    public static final int permission_denied_images =2131821179;

    public static final int selected = 2131821332;

    public static final int status_bar_notification_info_overflow = 2131821358;

    public static final int tip_compress = 2131821425;

    /**
     * ImageCompressCallback.onCompressFailed uses this as a format string with three arguments: a
     * caller message, the compressor's failure text and the original image path; the string must
     * hold no more than three placeholders, or String.format throws.
     */
    public static final int tip_compress_failed = 2131821426;

    public static final int tip_no_camera = 2131821427;

    public static final int tip_permission_camera = 2131821428;

    public static final int tip_permission_camera_storage = 2131821429;

    public static final int tip_permission_storage = 2131821430;

    public static final int tip_tips = 2131821431;

    public static final int tip_type_not_image = 2131821432;


}
