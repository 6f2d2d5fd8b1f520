package com.dallaza.firstapp.widgets;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int fade_in_anim=2130771997;

    public static int fade_out_anim=2130771999;

    public static int slide_in_right=2130772037;

    public static int slide_out_left=2130772038;

    private anim() {
    }
  }

  public static final class bool {
    public static int align_banner_top=2131034115;

    public static int banner_auto_start=2131034116;

    private bool() {
    }
  }

  public static final class color {
    public static int black=2131099693;

    public static int greyish_brown=2131099881;

    public static int neutral_20=2131100576;

    public static int neutral_40=2131100578;

    public static int neutral_80=2131100584;

    public static int trans_black=2131100688;

    public static int transparent=2131100690;

    public static int white=2131100693;

    public static int widget_preview_background_color=2131100695;

    private color() {
    }
  }

  public static final class dimen {
    public static int app_icon_size=2131165268;

    public static int app_name_margin_top=2131165269;

    public static int app_name_text_size=2131165270;

    public static int onboarding_overlay_margin=2131166104;

    public static int onboarding_overlay_small_margin=2131166105;

    public static int placeholder_margin=2131166109;

    public static int preview_layout_size=2131166110;

    public static int widget_arrow_big_background_size=2131166163;

    public static int widget_arrow_small_background_size=2131166164;

    public static int widget_size_cell_1=2131166165;

    public static int widget_size_cell_2=2131166166;

    public static int widget_size_cell_3=2131166167;

    public static int widget_size_cell_4=2131166168;

    public static int widget_size_cell_4_height=2131166169;

    public static int widget_size_cell_5=2131166170;

    public static int widget_size_cell_5_width=2131166171;

    public static int widget_size_cell_7=2131166172;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int app_placeholder_image_circle=2131230855;

    public static int app_placeholder_image_square=2131230856;

    public static int app_placeholder_image_squircle=2131230857;

    public static int app_placeholder_label=2131230858;

    public static int app_placeholder_text=2131230859;

    public static int app_single_placeholder=2131230860;

    public static int apps_placeholder=2131230861;

    public static int gradient_article_text=2131230999;

    public static int ic_arrow_background=2131231039;

    public static int ic_arrow_background_small=2131231040;

    public static int ic_arrow_down=2131231041;

    public static int ic_arrow_next=2131231043;

    public static int ic_arrow_previous=2131231044;

    public static int ic_gear_widget_settings=2131231168;

    public static int ic_location=2131231185;

    public static int icon_background=2131231265;

    public static int over_18=2131231376;

    public static int partner_logo_dark=2131231378;

    public static int placeholder=2131231380;

    public static int ripple_override=2131231386;

    public static int tos_button=2131231406;

    public static int transparent_image_placeholder=2131231408;

    private drawable() {
    }
  }

  public static final class id {
    public static int app_icon=2131361912;

    public static int app_name_shadow=2131361914;

    public static int content=2131362117;

    public static int overlay=2131362556;

    private id() {
    }
  }

  public static final class integer {
    public static int heartbeat_event_period_millis=2131427342;

    public static int marquee_flip_interval=2131427376;

    public static int marquee_flip_interval_short=2131427377;

    private integer() {
    }
  }

  public static final class layout {
    public static int app_item=2131558432;

    public static int app_item_text=2131558433;

    public static int flipper_carousel10=2131558785;

    public static int flipper_carousel5=2131558786;

    public static int flipper_fade10=2131558787;

    public static int flipper_fade5=2131558788;

    public static int glancewidget_flipper_container=2131559112;

    public static int initial_layout=2131559129;

    public static int preview_image_layout=2131559217;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int icon=2131755008;

    public static int icon_alpha=2131755009;

    public static int icon_foreground=2131755010;

    public static int icon_round=2131755011;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_content_description_pattern=2132017201;

    public static int app_content_description_pattern_with_grid_size=2132017202;

    public static int app_placeholder=2132017205;

    public static int click_proxy_activity_label=2132017245;

    public static int next_button=2132017646;

    public static int placeholder_content_description=2132017708;

    public static int placeholder_logo_description=2132017709;

    public static int previous_button=2132017712;

    public static int widget_content_description_dots_button=2132017817;

    private string() {
    }
  }

  public static final class style {
    public static int AppNameTextStyleShadow=2132082701;

    public static int AppScreenTheme=2132082702;

    public static int AppTransparentTheme=2132082706;

    private style() {
    }
  }

  public static final class xml {
    public static int appwidget_newspop_info=2132279297;

    public static int appwidget_newspop_info_hide_from_picker=2132279298;

    public static int image_paths=2132279299;

    public static int my_glance_widget_info=2132279302;

    private xml() {
    }
  }
}
