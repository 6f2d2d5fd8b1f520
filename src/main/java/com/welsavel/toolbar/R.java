package com.welsavel.toolbar;

public final class R {
    private R() {
    }

    public static final class color {
        public static int accent_blue = 2131099679;
        public static int accent_blue_light = 2131099680;
        public static int action_bar_background = 2131099683;
        public static int action_bar_icon_color = 2131099684;
        public static int action_bar_icon_inactive = 2131099685;
        public static int action_bar_text_color = 2131099686;
        public static int customize_add_icon = 2131099752;
        public static int customize_bottom_background = 2131099753;
        public static int customize_bottom_card_background = 2131099754;
        public static int customize_delete_icon = 2131099755;
        public static int customize_drag_handle = 2131099756;
        public static int customize_empty_slot_background = 2131099757;
        public static int customize_empty_slot_icon = 2131099758;
        public static int customize_empty_slot_text = 2131099759;
        public static int customize_error_background = 2131099760;
        public static int customize_error_text = 2131099761;
        public static int customize_header_text = 2131099762;
        public static int customize_lock_icon = 2131099763;
        public static int customize_scrollbar = 2131099764;
        public static int customize_text = 2131099765;
        public static int customize_top_background = 2131099766;
        public static int customize_top_card_background = 2131099767;
        public static int customize_topic_icon = 2131099768;
        public static int dark_gray = 2131099769;
        public static int error_dialog_button_text_color = 2131099818;
        public static int error_dialog_text_color = 2131099819;
        public static int general_grey = 2131099840;
        public static int notification_icon_color = 2131100589;
        public static int positive_btn_background = 2131100597;
        public static int primary_button_active = 2131100598;
        public static int primary_button_inactive = 2131100599;
        public static int primary_button_text_active = 2131100600;
        public static int primary_button_text_inactive = 2131100601;
        public static int screen_background_main = 2131100616;
        public static int ticker_card_background = 2131100666;
        public static int ticker_gradiant_end = 2131100667;
        public static int ticker_gradiant_start = 2131100668;
        public static int ticker_next_arrow = 2131100669;
        public static int ticker_text_color = 2131100670;
        public static int ticket_gradient_center = 2131100671;
        public static int toolbar_background = 2131100672;
        public static int toolbar_btn_icon_outline_stroke = 2131100673;
        public static int toolbar_btn_icon_tint = 2131100674;
        public static int toolbar_text = 2131100675;
        public static int toolbar_text_clickable = 2131100676;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_fake_toolbar_notification_placeholder_corners_radius = 2131165265;
        public static int discoverbar_button_height = 2131165343;
        public static int discoverbar_button_icon_height = 2131165344;
        public static int discoverbar_button_icon_no_outline_height = 2131165345;
        public static int discoverbar_button_icon_no_outline_width = 2131165346;
        public static int discoverbar_button_icon_width = 2131165347;
        public static int discoverbar_button_width = 2131165348;
        public static int large = 2131165424;
        public static int main_screen_button_height = 2131165813;
        public static int manage_space_activity_clear_data_button_marginTop = 2131165814;
        public static int manage_space_activity_padding = 2131165815;
        public static int medium = 2131165860;
        public static int medium_large = 2131165861;
        public static int medium_xlarge = 2131165862;
        public static int small = 2131166123;
        public static int text_large = 2131166131;
        public static int text_medium = 2131166132;
        public static int text_small = 2131166133;
        public static int text_small_medium = 2131166134;
        public static int text_xlarge = 2131166135;
        public static int text_xmedium_large = 2131166136;
        public static int ticker_content_image_width = 2131166137;
        public static int ticker_corner_radius = 2131166138;
        public static int ticker_height = 2131166139;
        public static int ticker_preview_image_width = 2131166140;
        public static int toolbar_button_height = 2131166141;
        public static int toolbar_button_icon_height = 2131166142;
        public static int toolbar_button_icon_margin_bottom = 2131166143;
        public static int toolbar_button_icon_width = 2131166144;
        public static int toolbar_button_outline_stroke_width = 2131166145;
        public static int toolbar_button_outline_stroke_width_thin = 2131166146;
        public static int toolbar_button_text_size = 2131166147;
        public static int toolbar_button_width = 2131166148;
        public static int toolbar_customize_btn_text_size = 2131166149;
        public static int toolbar_on_boarding_text_margin_top = 2131166150;
        public static int toolbar_on_boarding_text_size = 2131166151;
        public static int toolbar_on_boarding_title_text_size = 2131166152;
        public static int toolbar_service_button_max_width = 2131166153;
        public static int xlarge = 2131166173;
        public static int xxlarge = 2131166174;
        public static int xxsmall = 2131166175;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int additional_item_view_background = 2131230851;
        public static int bg_input = 2131230864;
        public static int content_card_background = 2131230901;
        public static int content_preview_gradient = 2131230902;
        public static int customize_bottom_header_background = 2131230903;
        public static int customize_btn_icon_outline = 2131230904;
        public static int customize_btn_icon_outline_thin = 2131230905;
        public static int ic_add_category = 2131231031;
        public static int ic_add_circle_24 = 2131231032;
        public static int ic_alert_badge = 2131231034;
        public static int ic_app_icon = 2131231035;
        public static int ic_arrow_right = 2131231045;
        public static int ic_btn_lock = 2131231127;
        public static int ic_close = 2131231145;
        public static int ic_delete_24 = 2131231151;
        public static int ic_icon_drag_handle = 2131231181;
        public static int ic_placeholder = 2131231219;
        public static int ic_question_mark = 2131231224;
        public static int ic_stat_notification_icon = 2131231245;
        public static int ic_transparent = 2131231255;
        public static int ic_undo = 2131231258;
        public static int primary_button_background = 2131231381;
        public static int toolbar_btn_icon_outline = 2131231403;

        private drawable() {
        }
    }

    public static final class integer {
        public static int remote_config_min_fetch_interval_seconds = 2131427406;

        private integer() {
        }
    }

    public static final class id {
        public static int additional_recycler_view = 2131361885;
        public static int app_bar = 2131361911;
        public static int bottom_header_text_view = 2131361950;
        public static int btn_add = 2131361961;
        public static int btn_delete = 2131361962;
        public static int btn_icon = 2131361963;
        public static int btn_icon_lock = 2131361964;
        public static int btn_label = 2131361965;
        public static int btn_outline = 2131361966;
        public static int btn_root = 2131361967;
        public static int btn_toolbar_content_next_image = 2131361968;
        public static int btn_toolbar_customize = 2131361969;
        public static int btn_toolbar_service = 2131361970;
        public static int buttons_placeholder = 2131361976;
        public static int buttons_placeholder_2 = 2131361977;
        public static int buttons_placeholder_3 = 2131361978;
        public static int category_card_view = 2131361987;
        public static int content_placeholder = 2131362120;
        public static int customizationFragment = 2131362136;
        public static int discoverbar_content = 2131362172;
        public static int empty_slot_card_view = 2131362204;
        public static int handle = 2131362274;
        public static int iv_alert_badge = 2131362366;
        public static int iv_toolbar_customize = 2131362367;
        public static int iv_toolbar_service = 2131362368;
        public static int layout_root = 2131362375;
        public static int main_recycler_view = 2131362407;
        public static int menu_undo = 2131362437;
        public static int nav_graph = 2131362481;
        public static int nav_host_fragment = 2131362482;
        public static int rootCategoryCustomiseContent = 2131362627;
        public static int root_toolbar_customize = 2131362630;
        public static int root_toolbar_service = 2131362631;
        public static int title_section = 2131362822;
        public static int toolbar_content_image = 2131362825;
        public static int toolbar_content_preview_image = 2131362826;
        public static int toolbar_content_preview_layer_list_item = 2131362827;
        public static int toolbar_content_title = 2131362828;
        public static int toolbar_links = 2131362829;
        public static int toolbar_main = 2131362830;
        public static int tv_customize_error = 2131362853;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_home = 2131558428;
        public static int discoverbar_btn = 2131558749;
        public static int discoverbar_btn_no_outline = 2131558750;
        public static int discoverbar_collapsed = 2131558751;
        public static int discoverbar_content = 2131558752;
        public static int discoverbar_expanded = 2131558753;
        public static int discoverbar_single_content = 2131558754;
        public static int fragment_customization = 2131558792;
        public static int item_customization_add = 2131559131;
        public static int item_customization_topic = 2131559132;
        public static int item_empty_row = 2131559133;
        public static int item_header = 2131559134;
        public static int layout_customize_button = 2131559136;
        public static int layout_customize_button_os12 = 2131559137;
        public static int layout_discoverbar_title_section = 2131559138;
        public static int layout_service_button = 2131559143;
        public static int layout_service_button_os12 = 2131559144;
        public static int toolbar_btn = 2131559794;
        public static int view_customize_button = 2131559795;
        public static int view_service_button = 2131559796;

        private layout() {
        }
    }

    public static final class menu {
        public static int top_app_bar = 2131689473;

        private menu() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131820544;

        private navigation() {
        }
    }

    public static final class string {
        public static int add = 2132017187;
        public static int btn_close = 2132017220;
        public static int cannot_open_link_app_not_available = 2132017230;
        public static int cursive = 2132017273;
        public static int delete = 2132017280;
        public static int drag_handle = 2132017286;
        public static int error_dialog_neutral_btn_label = 2132017291;
        public static int locked = 2132017455;
        public static int network_is_not_available_error_msg = 2132017642;
        public static int next_article = 2132017645;
        public static int sans_serif_condensed = 2132017727;
        public static int save_changes_button_title = 2132017729;
        public static int toolbar_app_name = 2132017776;
        public static int toolbar_customize = 2132017777;
        public static int toolbar_main_notification_channel_name = 2132017778;
        public static int toolbar_service_button_content_description = 2132017779;
        public static int toolbar_title = 2132017780;
        public static int undo = 2132017794;

        private string() {
        }
    }

    public static final class style {
        public static int Alert_Button_Style_Negative = 2132082689;
        public static int AppScreenTheme = 2132082702;
        public static int AppTransparentTheme = 2132082706;
        public static int Cursive = 2132083000;
        public static int ErrorDialogTheme = 2132083010;
        public static int HelveticaNeueCondensed = 2132083083;
        public static int IbmPlexSansMedium = 2132083084;
        public static int MaterialButton = 2132083113;
        public static int RobotoCondensed = 2132083147;
        public static int RootToolbarTopButton = 2132083148;
        public static int ToolbarText = 2132083586;
        public static int ToolbarText_Btn = 2132083587;
        public static int ToolbarText_BtnLabel = 2132083588;
        public static int ToolbarText_SingleLine = 2132083589;
        public static int ToolbarText_Small = 2132083590;

        private style() {
        }
    }

    public static final class font {
        public static int helvetica_neue_condensed = 2131296256;
        public static int ibmplexsans_medium = 2131296265;

        private font() {
        }
    }

    public static final class xml {
        public static int remote_config_defaults = 2132279304;

        private xml() {
        }
    }
}
