package apps.authenticator.two.factor.authentication;

public final class R {

    public static final class array {
        public static int algorithms = 2130903040;
        public static int package_whitelist = 2130903041;
        public static int token_types = 2130903042;

        private array() {
        }
    }

    public static final class attr {
        public static int autoCompleteTextViewStyle = 2130968636;
        public static int backgroundColor = 2130968644;
        public static int buttonStyle = 2130968707;
        public static int checkboxStyle = 2130968733;
        public static int checkedTextViewStyle = 2130968742;
        public static int editTextStyle = 2130968939;
        public static int isRounded = 2130969097;
        public static int lineColor = 2130969211;
        public static int lineWidth = 2130969214;
        public static int nodeOnSrc = 2130969358;
        public static int nodeSrc = 2130969359;
        public static int progressColor = 2130969411;
        public static int radioButtonStyle = 2130969418;

        private attr() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099698;
        public static int colorBlack = 2131099699;
        public static int colorDefaultAnim = 2131099700;
        public static int colorHintEditText = 2131099701;
        public static int colorPink = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorPrimaryDark = 2131099704;
        public static int colorTextBlue = 2131099705;
        public static int colorWhite = 2131099706;
        public static int color_background_screen = 2131099707;
        public static int edit_back = 2131099761;
        public static int fabBack = 2131099764;
        public static int home_Sub_title_color = 2131099769;
        public static int new_text_primary_color = 2131100236;
        public static int pb_bar_color = 2131100240;
        public static int pb_rim_color = 2131100241;
        public static int pb_text_color = 2131100242;
        public static int popup_background = 2131100243;
        public static int sky_blue = 2131100262;
        public static int sky_blue_light = 2131100263;
        public static int status_home = 2131100264;
        public static int text_color_add_key = 2131100274;
        public static int text_color_add_setup_key = 2131100275;
        public static int text_color_button = 2131100276;
        public static int text_color_circle = 2131100277;
        public static int text_color_circle_one = 2131100278;
        public static int text_color_heading_items = 2131100279;
        public static int text_color_home_description = 2131100280;
        public static int text_color_popup_menu = 2131100281;
        public static int text_color_selected_theme_dark = 2131100282;
        public static int text_color_selected_theme_light = 2131100283;
        public static int text_color_token_key = 2131100284;
        public static int text_color_token_label = 2131100285;
        public static int toolbar_text = 2131100286;
        public static int white = 2131100289;

        private color() {
        }
    }

    public static final class dimen {
        public static int max_viewfinder = 2131165538;
        public static int sd_label_max_width = 2131165753;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_purchase = 2131230809;
        public static int baseline_backup_24 = 2131230812;
        public static int baseline_close_24 = 2131230813;
        public static int baseline_image_24 = 2131230814;
        public static int baseline_settings_24 = 2131230815;
        public static int bg_rounded_corner_dialogs = 2131230816;
        public static int bg_selected_font = 2131230817;
        public static int btn_bg_alphaapps = 2131230818;
        public static int btn_sub = 2131230827;
        public static int copy_icon_token_list_item = 2131230847;
        public static int custom_progress_primary = 2131230848;
        public static int custome_background_edittext_box = 2131230849;
        public static int custome_bg_add_new_key_drop_shadow = 2131230850;
        public static int custome_bg_dialog_delete_no_drop_shadow = 2131230851;
        public static int custome_bg_dialog_delete_yes_drop_shadow = 2131230852;
        public static int custome_bg_popup_compat = 2131230853;
        public static int custome_bg_rounded_corner_dialogs = 2131230854;
        public static int custome_bg_theme_rounded_corner = 2131230855;
        public static int custome_bg_theme_rounded_corner_dark_selected = 2131230856;
        public static int custome_bg_theme_rounded_corner_light_selected = 2131230857;
        public static int custome_button_bg_rounded_corners_exit = 2131230858;
        public static int custome_button_bg_rounded_corners_start = 2131230859;
        public static int custome_home_bg_add_key = 2131230860;
        public static int custome_scanner_outline = 2131230861;
        public static int custome_setup_key_light = 2131230862;
        public static int detail_bg = 2131230868;
        public static int get_premium = 2131230869;
        public static int google_play_48 = 2131230870;
        public static int home_btn_bg = 2131230873;
        public static int home_top_bg = 2131230874;
        public static int ic_check_black = 2131230875;
        public static int ic_check_white = 2131230876;
        public static int ic_checked = 2131230877;
        public static int ic_close = 2131230879;
        public static int ic_exit_ss = 2131230880;
        public static int ic_hide_token = 2131230881;
        public static int ic_launcher_background = 2131230883;
        public static int ic_launcher_foreground = 2131230884;
        public static int ic_star = 2131230892;
        public static int ic_subscribe_plan = 2131230893;
        public static int ic_unchecked = 2131230894;
        public static int ic_verified = 2131230895;
        public static int icon128 = 2131230896;
        public static int icon_add_key = 2131230897;
        public static int icon_add_setup_key_icon = 2131230898;
        public static int icon_change__theme = 2131230899;
        public static int icon_copy = 2131230900;
        public static int icon_delete_token = 2131230901;
        public static int icon_done = 2131230902;
        public static int icon_hide_show_delet = 2131230903;
        public static int icon_home_add_key = 2131230904;
        public static int icon_home_arrow = 2131230905;
        public static int icon_how_to_use = 2131230906;
        public static int icon_how_to_use_step_1 = 2131230907;
        public static int icon_how_to_use_step_2 = 2131230908;
        public static int icon_how_to_use_step_3 = 2131230909;
        public static int icon_qr_code_copy = 2131230910;
        public static int icon_qr_code_share = 2131230911;
        public static int icon_refresh = 2131230912;
        public static int icon_round_add_24 = 2131230913;
        public static int icon_scan_qr_code = 2131230914;
        public static int icon_share = 2131230915;
        public static int img_ads = 2131230916;
        public static int img_splash_icon = 2131230917;
        public static int key = 2131230918;
        public static int line = 2131230919;
        public static int privacy_bg = 2131230963;
        public static int progress_bar_horizontal = 2131230964;
        public static int purchase_bg = 2131230965;
        public static int recycle_1 = 2131230966;
        public static int recycle_icon = 2131230967;
        public static int round_deleted_bg = 2131230968;
        public static int round_selected_color = 2131230969;
        public static int rounded_progress_bar_horizontal = 2131230970;
        public static int select_bg = 2131230971;
        public static int show_pass = 2131230972;
        public static int small_arrow = 2131230973;
        public static int spinner_drop_down_arrow_icon = 2131230974;
        public static int them_icon_dark_selected = 2131230977;
        public static int them_icon_light_selected = 2131230978;
        public static int token_list_item = 2131230979;
        public static int toolbar_back_arrow_icon = 2131230980;
        public static int toolbar_menu_white_dark_icon = 2131230981;
        public static int toolbar_menu_white_dark_icon_home = 2131230982;
        public static int unselect_bg = 2131230985;

        private drawable() {
        }
    }

    public static final class font {
        public static int alexbrush = 2131296256;
        public static int alisandra = 2131296257;
        public static int alsscrp = 2131296258;
        public static int andromeda = 2131296259;
        public static int barlowcondensed_bold = 2131296260;
        public static int bigdey = 2131296261;
        public static int blackjack = 2131296262;
        public static int chopinscript = 2131296263;
        public static int cinzeldecorative = 2131296264;
        public static int cookie = 2131296265;
        public static int cooldots = 2131296266;
        public static int dancingscript = 2131296267;
        public static int exotic350btbold = 2131296268;
        public static int feelinglovely = 2131296269;
        public static int javatext = 2131296270;
        public static int josefinsans = 2131296271;
        public static int majalla = 2131296272;
        public static int nautilus = 2131296273;
        public static int poppins_medium = 2131296274;
        public static int poppins_regular = 2131296275;
        public static int roboto_bold = 2131296276;
        public static int roboto_medium = 2131296277;
        public static int roboto_regular = 2131296278;
        public static int sourcesanspro_semibold = 2131296279;

        private font() {
        }
    }

    public static final class id {
        public static int action_delete = 2131361853;
        public static int action_show_qr = 2131361861;
        public static int adView = 2131361865;
        public static int app_icon = 2131361878;
        public static int appbar = 2131361879;
        public static int btCopyText = 2131361904;
        public static int bt_clear_search = 2131361905;
        public static int bt_overflow = 2131361906;
        public static int bt_random_passphrase = 2131361907;
        public static int bt_show_pass = 2131361908;
        public static int btnCancel = 2131361909;
        public static int btnOk = 2131361910;
        public static int camera_surfaceview = 2131361914;
        public static int circleView = 2131361932;
        public static int code = 2131361939;
        public static int coordinator = 2131361949;
        public static int et_filter = 2131361999;
        public static int et_passphrase = 2131362000;
        public static int fab_action1 = 2131362004;
        public static int fab_action2 = 2131362005;
        public static int fab_action3 = 2131362006;
        public static int fab_action4 = 2131362007;
        public static int frame = 2131362019;
        public static int imgAds = 2131362045;
        public static int imgBack = 2131362046;
        public static int imgClose = 2131362047;
        public static int imgCopy = 2131362048;
        public static int imgGallery = 2131362049;
        public static int imgMore = 2131362050;
        public static int imgReferesh = 2131362051;
        public static int imgSetting = 2131362052;
        public static int img_close = 2131362053;
        public static int img_icon = 2131362054;
        public static int imgbackup = 2131362055;
        public static int interval = 2131362059;
        public static int interval_label = 2131362060;
        public static int issuer = 2131362063;
        public static int item_click_support = 2131362065;
        public static int ivCopyToClipboard = 2131362067;
        public static int ivDelete = 2131362068;
        public static int ivEditToken = 2131362069;
        public static int ivHideAndShow = 2131362070;
        public static int ivNoSpace = 2131362071;
        public static int ivNothing = 2131362072;
        public static int ivSelectedColor = 2131362073;
        public static int ivShowQR = 2131362074;
        public static int ivSpaceAfterThreeDigit = 2131362075;
        public static int ivSpaceAfterTwoDigit = 2131362076;
        public static int iv_qr = 2131362077;
        public static int key1 = 2131362080;
        public static int key2 = 2131362081;
        public static int keyb = 2131362082;
        public static int keyr = 2131362083;
        public static int label = 2131362084;
        public static int layoutContent = 2131362087;
        public static int linAddManual = 2131362092;
        public static int linAddSetupKey = 2131362093;
        public static int linChangeTheme = 2131362094;
        public static int linCopy = 2131362095;
        public static int linDarkTheme = 2131362096;
        public static int linDataView = 2131362097;
        public static int linHowToUse = 2131362098;
        public static int linLife = 2131362099;
        public static int linLightTheme = 2131362100;
        public static int linMonth = 2131362101;
        public static int linNo = 2131362102;
        public static int linNoDataView = 2131362103;
        public static int linSave = 2131362104;
        public static int linScanQr = 2131362105;
        public static int linShare = 2131362106;
        public static int linSubcribe = 2131362107;
        public static int linTokenCustomize = 2131362108;
        public static int linUploadPhoto = 2131362109;
        public static int linYear = 2131362110;
        public static int linYes = 2131362111;
        public static int lin_backup = 2131362112;
        public static int lin_cancel = 2131362113;
        public static int lin_delete = 2131362114;
        public static int lin_deleted = 2131362115;
        public static int lin_main = 2131362116;
        public static int lin_no = 2131362117;
        public static int lin_pay = 2131362118;
        public static int lin_rate = 2131362119;
        public static int lin_restore = 2131362120;
        public static int lin_speed = 2131362121;
        public static int lin_start = 2131362122;
        public static int lin_yes = 2131362123;
        public static int llColorRound = 2131362129;
        public static int llIcon = 2131362130;
        public static int llView = 2131362131;
        public static int lv_backups = 2131362133;
        public static int navigation_view = 2131362198;
        public static int nsv_list = 2131362210;
        public static int relative_layout = 2131362239;
        public static int rlAddKey = 2131362247;
        public static int rlBackup = 2131362248;
        public static int rlContact = 2131362249;
        public static int rlCopyToClipboard = 2131362250;
        public static int rlDelete = 2131362251;
        public static int rlDoubleTap = 2131362252;
        public static int rlEditToken = 2131362253;
        public static int rlFontFamily = 2131362254;
        public static int rlHowitwork = 2131362255;
        public static int rlHowtouse = 2131362256;
        public static int rlNoSpace = 2131362257;
        public static int rlNothing = 2131362258;
        public static int rlPremium = 2131362259;
        public static int rlPrivacy = 2131362260;
        public static int rlRateapp = 2131362261;
        public static int rlRestore = 2131362262;
        public static int rlRestoreKey = 2131362263;
        public static int rlScanQr = 2131362264;
        public static int rlShareapp = 2131362265;
        public static int rlShowQR = 2131362266;
        public static int rlSingleTap = 2131362267;
        public static int rlSpaceAfterThreeDigit = 2131362268;
        public static int rlSpaceAfterTwoDigit = 2131362269;
        public static int rlTokenFontSize = 2131362270;
        public static int rlTokenHideShow = 2131362271;
        public static int rlTokenWithSpace = 2131362272;
        public static int root_camera = 2131362273;
        public static int rv_image = 2131362276;
        public static int rv_tokens = 2131362277;
        public static int rvcolor = 2131362278;
        public static int rvdeleted_Key = 2131362279;
        public static int rvfont = 2131362280;
        public static int sbTextSize = 2131362284;
        public static int seconds_label = 2131362307;
        public static int secret = 2131362308;
        public static int spAlgorithm = 2131362328;
        public static int spType = 2131362329;
        public static int speedDial = 2131362332;
        public static int tVSelectedSingleTap = 2131362355;
        public static int tabs = 2131362357;
        public static int textColor = 2131362377;
        public static int token_content = 2131362397;
        public static int toolbar = 2131362398;
        public static int toolbar_text = 2131362399;
        public static int tvProgress = 2131362411;
        public static int tvSelectedDoubleTap = 2131362412;
        public static int tvSpaceTokenOption = 2131362413;
        public static int tvTextStyle = 2131362414;
        public static int tvTitle = 2131362415;
        public static int tvTokenFontSize = 2131362416;
        public static int tv_camera_error = 2131362417;
        public static int tv_dont_forget = 2131362418;
        public static int tv_icon = 2131362419;
        public static int tv_instructions = 2131362420;
        public static int tv_no_backups = 2131362421;
        public static int tv_random_passphrase = 2131362422;
        public static int tv_uri = 2131362423;
        public static int txtConcent = 2131362424;
        public static int txtFreeDay = 2131362425;
        public static int txtLifePrice = 2131362426;
        public static int txtMonthPrice = 2131362427;
        public static int txtYearPrice = 2131362428;
        public static int txt_btn = 2131362429;
        public static int txt_cancel = 2131362430;
        public static int txt_delete = 2131362431;
        public static int txt_des1 = 2131362432;
        public static int txt_heading = 2131362433;
        public static int txt_keyName = 2131362434;
        public static int txt_nodata = 2131362435;
        public static int txt_privacy = 2131362436;
        public static int txt_restore = 2131362437;
        public static int txtdemo = 2131362438;
        public static int viewpager = 2131362451;
        public static int webview = 2131362454;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_imagelist = 2131558428;
        public static int activity_recentdeleted = 2131558429;
        public static int activity_setting = 2131558430;
        public static int activity_singletap = 2131558431;
        public static int activity_splittoken = 2131558432;
        public static int add_setup_key_manual_activity = 2131558433;
        public static int add_setup_key_screen_activity = 2131558434;
        public static int camera_qr_code_scan_activity = 2131558438;
        public static int change_consent = 2131558439;
        public static int change_theme_screen_activity = 2131558440;
        public static int color_item_layout = 2131558441;
        public static int dialog_backup = 2131558458;
        public static int dialog_delete_dialog = 2131558459;
        public static int dialog_exit = 2131558460;
        public static int dialog_font_size_setting = 2131558461;
        public static int dialog_option = 2131558462;
        public static int dialog_restore_dialog = 2131558463;
        public static int dialog_single_double_tap = 2131558464;
        public static int dialog_split_token = 2131558465;
        public static int font_style_item_layout = 2131558466;
        public static int fragment_dialog = 2131558467;
        public static int fragment_main_screen = 2131558468;
        public static int fragment_restore = 2131558469;
        public static int generated_qr_code_screen_activity = 2131558470;
        public static int home_activity = 2131558471;
        public static int home_activity1 = 2131558472;
        public static int how_to_use_activity = 2131558473;
        public static int how_to_use_activity1 = 2131558474;
        public static int item_deleted_key = 2131558475;
        public static int item_image_list = 2131558476;
        public static int li_restore = 2131558477;
        public static int privacy_policy_activity = 2131558540;
        public static int purchaseactivity = 2131558541;
        public static int row_spinner_item = 2131558542;
        public static int row_token_list_content_item = 2131558543;
        public static int row_token_list_item = 2131558544;
        public static int splash_activity = 2131558550;
        public static int start_activity = 2131558551;
        public static int tab_permission = 2131558553;
        public static int tab_policy = 2131558554;
        public static int texttokencustomize_activity = 2131558570;
        public static int view_popup_menu = 2131558571;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main_popup = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class plurals {
        public static int duplicates_skipped = 2131755008;
        public static int mtrl_badge_content_description = 2131755009;
        public static int tokens_imported = 2131755010;
        public static int tokens_selected = 2131755011;

        private plurals() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int bt_backup = 2131886112;
        public static int bt_menu = 2131886113;
        public static int bt_paste = 2131886114;
        public static int bt_random_passphrase = 2131886115;
        public static int bt_restore = 2131886116;
        public static int cd_show_passphrase = 2131886117;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886123;
        public static int counter = 2131886143;
        public static int default_web_client_id = 2131886144;
        public static int dialog_keyguard_export = 2131886145;
        public static int dialog_keyguard_share = 2131886146;
        public static int dialog_text_delete_backup = 2131886147;
        public static int dialog_title_restore = 2131886148;
        public static int error_backup_failed = 2131886149;
        public static int error_camera_open = 2131886150;
        public static int error_import_fail = 2131886152;
        public static int error_no_new_tokens = 2131886153;
        public static int error_permission_camera = 2131886154;
        public static int error_permission_storage = 2131886155;
        public static int error_restore_no_backups = 2131886156;
        public static int gcm_defaultSenderId = 2131886164;
        public static int google_api_key = 2131886165;
        public static int google_app_id = 2131886166;
        public static int google_crash_reporting_api_key = 2131886167;
        public static int google_storage_bucket = 2131886168;
        public static int hint_passphrase = 2131886170;
        public static int interval = 2131886172;
        public static int invalid_token = 2131886173;
        public static int menu_delete = 2131886220;
        public static int menu_show_qr = 2131886221;
        public static int msg_token_fmt = 2131886222;
        public static int project_id = 2131886278;
        public static int scan_qr_code = 2131886286;
        public static int share_content_title = 2131886288;
        public static int sub = 2131886292;
        public static int swipe_to_dismiss = 2131886293;
        public static int toast_backup_done = 2131886294;
        public static int toast_duplicate = 2131886295;
        public static int toast_import_done = 2131886296;
        public static int toast_import_done_dupes = 2131886297;
        public static int toast_import_done_simple = 2131886298;
        public static int token_added = 2131886299;
        public static int tv_dont_forget = 2131886300;
        public static int tv_passphrase_export = 2131886301;
        public static int tv_passphrase_import = 2131886302;
        public static int tv_random_passphrase = 2131886303;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951624;
        public static int ToolbarStyle = 2131952299;
        public static int ToolbarStyleDarkLight = 2131952300;
        public static int ToolbarStyleDarkLightHome = 2131952301;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] PatternLockView = {R.attr.lineColor, R.attr.lineWidth, R.attr.nodeOnSrc, R.attr.nodeSrc};
        public static int PatternLockView_lineColor = 0;
        public static int PatternLockView_lineWidth = 1;
        public static int PatternLockView_nodeOnSrc = 2;
        public static int PatternLockView_nodeSrc = 3;
        public static int[] RoundedHorizontalProgress = {R.attr.backgroundColor, R.attr.isRounded, R.attr.progressColor};
        public static int RoundedHorizontalProgress_backgroundColor = 0;
        public static int RoundedHorizontalProgress_isRounded = 1;
        public static int RoundedHorizontalProgress_progressColor = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
