package com.qualetra.qualetra;

public final class R {

    public static final class drawable {
        public static int add = 2131230839;
        public static int avg_time = 2131230842;
        public static int baseline_arrow_drop_down_24 = 2131230843;
        public static int baseline_camera_alt_24 = 2131230844;
        public static int baseline_check_24 = 2131230845;
        public static int baseline_info_outline_24 = 2131230846;
        public static int baseline_keyboard_arrow_right_24 = 2131230847;
        public static int baseline_pause_circle_24 = 2131230848;
        public static int baseline_play_circle_24 = 2131230849;
        public static int button = 2131230858;
        public static int button__1_ = 2131230859;
        public static int camera_launch = 2131230860;
        public static int capture_black = 2131230861;
        public static int capture_icon = 2131230862;
        public static int capture_icon_selected = 2131230863;
        public static int capture_red = 2131230864;
        public static int delete = 2131230884;
        public static int edit = 2131230890;
        public static int ellipse_5 = 2131230891;
        public static int event = 2131230892;
        public static int event_icon = 2131230893;
        public static int event_icon_selected = 2131230894;
        public static int flashlight_on = 2131230974;
        public static int graph_icon = 2131230977;
        public static int graph_icon_selected = 2131230978;
        public static int help_icon_xhdpi = 2131230979;
        public static int ios_share = 2131230999;
        public static int magent_icon = 2131231011;
        public static int more_horiz = 2131231022;
        public static int more_horiz_selected = 2131231023;
        public static int placeholder = 2131231075;
        public static int pp_icon_hdpi = 2131231076;
        public static int recycle_symbol = 2131231077;
        public static int rescue_icon = 2131231078;
        public static int rescue_icon_hdpi = 2131231079;
        public static int schedule = 2131231080;
        public static int seizure_medicine = 2131231081;
        public static int seizure_time = 2131231082;
        public static int seizure_type_medication = 2131231083;
        public static int settings_icon_hdpi = 2131231084;
        public static int sync_icon = 2131231085;
        public static int sync_icon_selected = 2131231086;
        public static int terms_icon_hdpi = 2131231087;
        public static int tv_icon = 2131231091;
        public static int vns_icon_hdpi = 2131231092;
        public static int vns_icon_xhdpi = 2131231093;
        public static int warning = 2131231094;

        private drawable() {
        }
    }

    private R() {
    }

    public static final class string {
        public static int Type = 2131886080;
        public static int a_network_connection_is_required_for_syncing = 2131886081;
        public static int aboutus_html = 2131886109;
        public static int aboutus_html1 = 2131886110;
        public static int absence = 2131886111;
        public static int add_edit_description = 2131886112;
        public static int add_edit_notes = 2131886113;
        public static int add_event_details = 2131886114;
        public static int add_or_remove_description = 2131886115;
        public static int add_or_remove_post_event_description = 2131886116;
        public static int add_or_remove_rescue_medications = 2131886117;
        public static int add_or_remove_trigger = 2131886118;
        public static int add_rescue_meds = 2131886119;
        public static int add_ringtone = 2131886120;
        public static int add_vns_swipe = 2131886121;
        public static int administration_time_alert = 2131886122;
        public static int alcohol_drug = 2131886123;
        public static int all_done = 2131886124;
        public static int android = 2131886125;
        public static int app_name = 2131886127;
        public static int app_version = 2131886128;
        public static int are_you_sure_you_want_to_delete_the_rescue_medication = 2131886130;
        public static int are_you_sure_you_want_to_delete_the_video = 2131886131;
        public static int are_you_sure_you_want_to_delete_the_vns_swipes = 2131886132;
        public static int are_you_sure_you_want_to_delete_this_event = 2131886133;
        public static int are_you_sure_you_want_to_discard = 2131886134;
        public static int associate_events = 2131886135;
        public static int atonic = 2131886136;
        public static int attach_change_event = 2131886137;
        public static int atypical_absence = 2131886138;
        public static int aura_only = 2131886139;
        public static int auto_sync_on_save = 2131886140;
        public static int automatic_repeated_movement = 2131886141;
        public static int bad = 2131886142;
        public static int bright_light = 2131886149;
        public static int camera_and_audio_permission_required_to_use_this_feature = 2131886157;
        public static int cancel = 2131886158;
        public static int caregiver = 2131886159;
        public static int changes_awareness = 2131886160;
        public static int changes_in_medication = 2131886161;
        public static int choose_alert_tone = 2131886165;
        public static int clonic = 2131886167;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886170;
        public static int complex_partial = 2131886189;
        public static int date = 2131886190;
        public static int date_time = 2131886191;
        public static int date_time_administered = 2131886192;
        public static int default_web_client_id = 2131886195;
        public static int delete = 2131886196;
        public static int delete_event = 2131886197;
        public static int delete_events = 2131886198;
        public static int delete_rescue_medication = 2131886199;
        public static int delete_video = 2131886200;
        public static int delete_vns_swipes = 2131886201;
        public static int deleted_vns_server_with_folowing = 2131886202;
        public static int deleting_event_with_follwing_guid = 2131886203;
        public static int deleting_remote_events = 2131886204;
        public static int deleting_remote_rescue_medication = 2131886205;
        public static int deleting_remote_vns_usages = 2131886206;
        public static int deleting_rescue_medication_with_the_following_id = 2131886207;
        public static int description_notes = 2131886208;
        public static int description_other = 2131886209;
        public static int did_the_magnet_stop_the_seizure = 2131886211;
        public static int did_using_the_magnet_seem_to_help_reduce = 2131886212;
        public static int did_using_the_magnet_seem_to_help_reduce_the_after_effect = 2131886213;
        public static int disabled = 2131886214;
        public static int discard_changes = 2131886215;
        public static int dissociative = 2131886216;
        public static int done = 2131886217;
        public static int dosage = 2131886218;
        public static int dose = 2131886219;
        public static int downloading_deleted_event_from_server = 2131886220;
        public static int downloading_deleted_rm_from_server = 2131886221;
        public static int downloading_deleted_vns_from_server = 2131886222;
        public static int downloading_event_from_server = 2131886223;
        public static int downloading_rescue_medication_from_server = 2131886224;
        public static int downloading_vns_usage_from_server = 2131886225;
        public static int duration = 2131886227;
        public static int edit_event_details = 2131886228;
        public static int edit_rescue_medication = 2131886229;
        public static int edit_vns_swipe = 2131886230;
        public static int emotional_stress = 2131886231;
        public static int enable_rescue_medication = 2131886233;
        public static int enable_verbose_login = 2131886234;
        public static int enable_vns_swipe = 2131886235;
        public static int enabled = 2131886236;
        public static int enabling_location_allow = 2131886237;
        public static int error = 2131886238;
        public static int event = 2131886241;
        public static int event_description = 2131886242;
        public static int event_descriptions = 2131886243;
        public static int event_details = 2131886244;
        public static int event_in_cluster = 2131886245;
        public static int event_summary = 2131886246;
        public static int event_triggers = 2131886247;
        public static int event_video = 2131886248;
        public static int events = 2131886249;
        public static int failed_to_delete_event = 2131886306;
        public static int failed_to_delete_rms = 2131886307;
        public static int failed_to_delete_vns = 2131886308;
        public static int failed_to_edit_vns = 2131886309;
        public static int family_member = 2131886310;
        public static int fever_overheated = 2131886311;
        public static int gcm_defaultSenderId = 2131886312;
        public static int gelastic = 2131886313;
        public static int general = 2131886314;
        public static int getting_rescue_medication_from_seizure_tracker = 2131886315;
        public static int getting_vns_swipe_from_seizure_tracker = 2131886316;
        public static int good = 2131886317;
        public static int google_api_key = 2131886318;
        public static int google_app_id = 2131886319;
        public static int google_crash_reporting_api_key = 2131886320;
        public static int google_storage_bucket = 2131886321;
        public static int goto_seizure_tracker = 2131886322;
        public static int graphs = 2131886323;
        public static int had_aura = 2131886324;
        public static int help = 2131886325;
        public static int hormonal_fluctuation = 2131886327;
        public static int hours = 2131886328;
        public static int hrs = 2131886329;
        public static int infantile_spasms = 2131886333;
        public static int irregular = 2131886334;
        public static int left_arm = 2131886336;
        public static int left_leg = 2131886337;
        public static int left_side = 2131886338;
        public static int location_management = 2131886339;
        public static int location_service = 2131886340;
        public static int login = 2131886341;
        public static int login_failed = 2131886342;
        public static int logout = 2131886343;
        public static int loss_ability = 2131886344;
        public static int loss_of_urine = 2131886345;
        public static int medication = 2131886440;
        public static int min = 2131886441;
        public static int minutes = 2131886442;
        public static int moderately = 2131886443;
        public static int month = 2131886444;
        public static int month_to_sync = 2131886445;
        public static int mood = 2131886446;
        public static int more = 2131886447;
        public static int muscle_location = 2131886510;
        public static int muscle_stiffness = 2131886511;
        public static int muscle_twitch = 2131886512;
        public static int muscle_weak = 2131886513;
        public static int myoclonic = 2131886514;
        public static int myoclonic_cluster = 2131886515;
        public static int network_connection = 2131886519;
        public static int no = 2131886520;
        public static int no_account_yet_create_one = 2131886521;
        public static int no_internet_connection = 2131886522;
        public static int no_notes_added = 2131886523;
        public static int no_rescue_medicine_to_delete = 2131886524;
        public static int no_video_recorded = 2131886525;
        public static int no_vns_usages_to_delete = 2131886526;
        public static int none = 2131886527;
        public static int normal = 2131886528;
        public static int not_Set = 2131886529;
        public static int not_selected = 2131886530;
        public static int not_specified = 2131886531;
        public static int notes = 2131886532;
        public static int ok = 2131886533;
        public static int other = 2131886534;
        public static int overtired = 2131886535;
        public static int password = 2131886536;
        public static int patient = 2131886542;
        public static int please_check_internet = 2131886543;
        public static int please_login_to_seizure_tracker_through = 2131886544;
        public static int please_select_at_least_one_event = 2131886545;
        public static int possible_triggers = 2131886546;
        public static int post_description_other = 2131886547;
        public static int post_event = 2131886548;
        public static int post_event_descriptions = 2131886549;
        public static int post_event_notes = 2131886550;
        public static int post_notes = 2131886551;
        public static int posting_syc_begin_notification = 2131886552;
        public static int posting_synch_finished_notification = 2131886553;
        public static int privacy_policy = 2131886554;
        public static int project_id = 2131886555;
        public static int quick_capture = 2131886556;
        public static int remember_event = 2131886559;
        public static int rescue_medications = 2131886560;
        public static int rescue_meds = 2131886561;
        public static int rescue_meds_details = 2131886562;
        public static int rescue_meds_summary = 2131886563;
        public static int right_arm = 2131886564;
        public static int right_leg = 2131886565;
        public static int right_side = 2131886566;
        public static int save = 2131886567;
        public static int saved_in_db = 2131886568;
        public static int sec = 2131886573;
        public static int secondary_generalized = 2131886574;
        public static int seconds = 2131886575;
        public static int seizure_and_medication = 2131886576;
        public static int seizure_length = 2131886577;
        public static int seizure_log_can_synch = 2131886578;
        public static int seizure_time_of_day = 2131886579;
        public static int seizure_tracker = 2131886580;
        public static int seizure_tracker_sycn_logs = 2131886581;
        public static int seizure_type = 2131886582;
        public static int seizure_type_and_medication = 2131886583;
        public static int seizure_update_in_database = 2131886584;
        public static int select_alert_tone = 2131886585;
        public static int select_dosage = 2131886586;
        public static int select_event = 2131886587;
        public static int select_medication = 2131886588;
        public static int select_month_and_year = 2131886589;
        public static int select_number_of_month_to_sync = 2131886590;
        public static int select_seizure_length = 2131886591;
        public static int select_time_alert = 2131886592;
        public static int select_type = 2131886593;
        public static int select_unit = 2131886594;
        public static int set_default = 2131886596;
        public static int set_default_rescue_medication_value = 2131886597;
        public static int set_default_vns_swipe_value = 2131886598;
        public static int set_time_alert = 2131886599;
        public static int setting = 2131886600;
        public static int severity = 2131886601;
        public static int sick = 2131886602;
        public static int simple_partial = 2131886605;
        public static int sleepy = 2131886606;
        public static int spasms_in_cluster = 2131886607;
        public static int starting_aws_video_upload = 2131886608;
        public static int successfully_login = 2131886613;
        public static int switch_camera = 2131886614;
        public static int switch_camera_failed = 2131886615;
        public static int sync = 2131886617;
        public static int sync_is_in_progress = 2131886618;
        public static int sync_setting_with_server = 2131886619;
        public static int sync_view_model = 2131886620;
        public static int synchronize = 2131886621;
        public static int syncing = 2131886622;
        public static int terms_of_service = 2131886625;
        public static int there_Are_no_vns_swipe_to_Show = 2131886626;
        public static int there_are_no_rescue_medication = 2131886627;
        public static int time = 2131886628;
        public static int timer_started_tap_to_start_recording_video = 2131886629;
        public static int tonic = 2131886630;
        public static int tonic_clonic = 2131886631;
        public static int trigger_notes = 2131886634;
        public static int trigger_other = 2131886635;
        public static int trigger_sick = 2131886636;
        public static int turn_on_location_message = 2131886637;
        public static int type_details = 2131886638;
        public static int unable_communicate = 2131886639;
        public static int unit = 2131886640;
        public static int unknown = 2131886641;
        public static int upload_video = 2131886642;
        public static int uploading_aws_videos = 2131886643;
        public static int uploading_modified_events = 2131886644;
        public static int uploading_modified_rescue_medication = 2131886645;
        public static int uploading_modified_vns_usage = 2131886646;
        public static int uploading_rescue_medication = 2131886647;
        public static int user_name = 2131886648;
        public static int user_name_or_password_is_empty = 2131886649;
        public static int video = 2131886650;
        public static int video_link_saving_in_db = 2131886651;
        public static int video_may_used_large_amound = 2131886652;
        public static int video_not_available = 2131886653;
        public static int view_video_details = 2131886654;
        public static int vns_swipe_details = 2131886655;
        public static int vns_swipes = 2131886656;
        public static int vns_usage = 2131886657;
        public static int vns_usage_summary = 2131886658;
        public static int vns_used_by = 2131886659;
        public static int warning = 2131886660;
        public static int whole_body = 2131886661;
        public static int would_you_like_to_enable_rescue_medication = 2131886662;
        public static int would_you_like_to_enable_vns_swipe = 2131886663;
        public static int yes = 2131886664;

        private string() {
        }
    }

    public static final class style {
        public static int DialogTheme = 2131951906;
        public static int Theme_MyApplication = 2131952285;
        public static int Theme_TransparentActivity = 2131952287;

        private style() {
        }
    }

    public static final class mipmap {
        public static int ic_action_delete = 2131689472;
        public static int ic_action_delete_black = 2131689473;
        public static int ic_add_white_18dp = 2131689474;
        public static int ic_check_white_18dp = 2131689475;
        public static int ic_content_add = 2131689476;
        public static int ic_create_white_18dp = 2131689477;
        public static int ic_flash = 2131689478;
        public static int ic_launcher = 2131689479;
        public static int ic_more = 2131689480;
        public static int ic_pause = 2131689481;
        public static int ic_play = 2131689482;
        public static int ic_rm_button_icon3x = 2131689483;
        public static int ic_settings_white_18dp = 2131689484;
        public static int ic_stop_recording = 2131689485;
        public static int ic_switch_camera = 2131689486;
        public static int ic_video_message = 2131689487;
        public static int ic_video_record = 2131689488;
        public static int ic_video_record_start = 2131689489;
        public static int ic_vns_button = 2131689490;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int alert_tone = 2131820544;
        public static int capture_rms_vns = 2131820545;
        public static int start_video_record = 2131820548;

        private raw() {
        }
    }

    public static final class font {
        public static int bold = 2131296256;
        public static int light = 2131296257;
        public static int medium = 2131296258;
        public static int merriweather_sans_regular = 2131296259;
        public static int roboto_black = 2131296260;
        public static int roboto_blackitalic = 2131296261;
        public static int roboto_bold = 2131296262;
        public static int roboto_bolditalic = 2131296263;
        public static int roboto_italic = 2131296264;
        public static int roboto_light = 2131296265;
        public static int roboto_lightitalic = 2131296266;
        public static int roboto_medium = 2131296267;
        public static int roboto_mediumitalic = 2131296269;
        public static int roboto_regular = 2131296270;
        public static int roboto_thin = 2131296271;
        public static int roboto_thinitalic = 2131296272;
        public static int semi_bold = 2131296273;

        private font() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int provider_paths = 2132082691;

        private xml() {
        }
    }
}
