package biz.quataren.push.android.sdk;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int common_google_play_services_unknown_issue=0x7f100068;
        public static final int status_bar_notification_info_overflow=0x7f100163;
        public static final int fcm_fallback_notification_channel_label=0x7f1000be;
    }
    public static final class dimen {
        private dimen() {}
        public static final int compat_button_inset_horizontal_material=0x7f07018e;
        public static final int compat_button_inset_vertical_material=0x7f07018f;
        public static final int compat_button_padding_horizontal_material=0x7f070190;
        public static final int compat_button_padding_vertical_material=0x7f070191;
        public static final int compat_control_corner_material=0x7f070192;

        public static final int notification_action_icon_size=0x7f070225;
        public static final int notification_action_text_size=0x7f070226;
        public static final int notification_big_circle_margin=0x7f070227;
        public static final int notification_content_margin_start=0x7f070228;
        public static final int notification_large_icon_height=0x7f070229;
        public static final int notification_large_icon_width=0x7f07022a;
        public static final int notification_main_column_padding_top=0x7f07022b;
        public static final int notification_media_narrow_margin=0x7f07022c;
        public static final int notification_right_icon_size=0x7f07022d;
        public static final int notification_right_side_padding_top=0x7f07022e;
        public static final int notification_small_icon_background_padding=0x7f07022f;
        public static final int notification_small_icon_size_as_large=0x7f070230;
        public static final int notification_subtext_size=0x7f070231;
        public static final int notification_top_pad=0x7f070232;
        public static final int notification_top_pad_large_text=0x7f070233;
    }
    public static final class drawable {
        private drawable() {}
        public static final int notification_action_background=0x7f08012a;
        public static final int notification_bg=0x7f08012b;
        public static final int notification_bg_low=0x7f08012c;
        public static final int notification_bg_low_normal=0x7f08012d;
        public static final int notification_bg_low_pressed=0x7f08012e;
        public static final int notification_bg_normal=0x7f08012f;
        public static final int notification_bg_normal_pressed=0x7f080130;
        public static final int notification_icon_background=0x7f080131;
        public static final int notification_template_icon_bg=0x7f080132;
        public static final int notification_template_icon_low_bg=0x7f080133;
        public static final int notification_tile_bg=0x7f080134;
        public static final int notify_panel_notification_icon_bg=0x7f080135;
    }
    public static final class color {
        private color() {}
        public static final int notification_action_color_filter=0x7f0600cf;
        public static final int notification_icon_bg_color=0x7f0600d0;
        public static final int notification_material_background_media_default_color=0x7f0600d1;
        public static final int primary_text_default_material_dark=0x7f0600d8;
        public static final int ripple_material_light=0x7f0600de;
        public static final int secondary_text_default_material_dark=0x7f0600e1;
        public static final int secondary_text_default_material_light=0x7f0600e2;
    }
    public static final class bool {
        private bool() {}
        public static final int abc_action_bar_embed_tabs=0x7f050000;
    }
    public static final class attr {
        private attr() {}
        public static final int font=0x7f0400f9;
        public static final int fontProviderAuthority=0x7f0400fb;
        public static final int fontProviderCerts=0x7f0400fc;
        public static final int fontProviderFetchStrategy=0x7f0400fd;
        public static final int fontProviderFetchTimeout=0x7f0400fe;
        public static final int fontProviderPackage=0x7f0400ff;
        public static final int fontProviderQuery=0x7f040100;
        public static final int fontStyle=0x7f040101;
        public static final int fontWeight=0x7f040103;
    }
    public static final class id {
        private id() {}
        public static final int action0=0x7f090016;
        public static final int action_container=0x7f09001e;
        public static final int action_divider=0x7f090020;
        public static final int action_image=0x7f090021;
        public static final int action_text=0x7f090027;
        public static final int actions=0x7f090028;
        public static final int async=0x7f09003b;
        public static final int blocking=0x7f09005a;
        public static final int cancel_action=0x7f090092;
        public static final int chronometer=0x7f09009d;
        public static final int end_padder=0x7f090110;
        public static final int forever=0x7f09012e;
        public static final int icon=0x7f090142;
        public static final int icon_group=0x7f090144;
        public static final int info=0x7f090161;
        public static final int italic=0x7f09018d;
        public static final int line1=0x7f0901af;
        public static final int line3=0x7f0901b0;
        public static final int media_actions=0x7f0901e7;
        public static final int normal=0x7f090200;
        public static final int notification_background=0x7f090202;
        public static final int notification_main_column=0x7f090203;
        public static final int notification_main_column_container=0x7f090204;
        public static final int right_icon=0x7f090259;
        public static final int right_side=0x7f09025a;
        public static final int status_bar_latest_event_content=0x7f0902c8;
        public static final int text=0x7f0902db;
        public static final int text2=0x7f0902dc;
        public static final int time=0x7f0902f2;
        public static final int title=0x7f0902f4;
    }
    public static final class layout {
        private layout() {}
        public static final int notification_action=0x7f0c00cd;
        public static final int notification_action_tombstone=0x7f0c00ce;
        public static final int notification_media_action=0x7f0c00cf;
        public static final int notification_media_cancel_action=0x7f0c00d0;
        public static final int notification_template_big_media=0x7f0c00d1;
        public static final int notification_template_big_media_custom=0x7f0c00d2;
        public static final int notification_template_big_media_narrow=0x7f0c00d3;
        public static final int notification_template_big_media_narrow_custom=0x7f0c00d4;
        public static final int notification_template_custom_big=0x7f0c00d5;
        public static final int notification_template_icon_group=0x7f0c00d6;
        public static final int notification_template_lines_media=0x7f0c00d7;
        public static final int notification_template_media=0x7f0c00d8;
        public static final int notification_template_media_custom=0x7f0c00d9;
        public static final int notification_template_part_chronometer=0x7f0c00da;
        public static final int notification_template_part_time=0x7f0c00db;
    }
    public static final class integer {
        private integer() {}
        public static final int cancel_button_image_alpha=0x7f0a0006;
        public static final int google_play_services_version=0x7f0a000b;
        public static final int status_bar_notification_info_maxnum=0x7f0a0015;
    }
    public static final class style {
        private style(){}

        public static final int TextAppearance_Compat_Notification=0x7f11012b;
        public static final int TextAppearance_Compat_Notification_Info=0x7f11012c;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f11012e;
        public static final int TextAppearance_Compat_Notification_Time=0x7f110131;
        public static final int TextAppearance_Compat_Notification_Title=0x7f110133;
        public static final int Widget_Compat_NotificationActionContainer=0x7f1101dc;
        public static final int Widget_Compat_NotificationActionText=0x7f1101dd;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f11012d;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f11012f;
        public static final int TextAppearance_Compat_Notification_Media=0x7f110130;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f110132;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f110134;
    }

    public static final class styleable {
        private styleable(){}
        public static final int[] FontFamily= {0x7f0400fb, 0x7f0400fc, 0x7f0400fd,
                0x7f0400fe, 0x7f0400ff, 0x7f040100 };
        public static final int FontFamily_fontProviderAuthority=0x00000000;
        public static final int FontFamily_fontProviderCerts=0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy=0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout=0x00000003;
        public static final int FontFamily_fontProviderPackage=0x00000004;
        public static final int FontFamily_fontProviderQuery=0x00000005;
        public static final int[] FontFamilyFont={ 0x01010532, 0x01010533, 0x0101053f,0x0101056f,0x01010570, 0x7f0400f9, 0x7f040101, 0x7f040102,0x7f040103,
        0x7f04026c};
        public static final int FontFamilyFont_android_font=0x00000000;
        public static final int FontFamilyFont_android_fontWeight=0x00000001;
        public static final int FontFamilyFont_android_fontStyle=0x00000002;
        public static final int FontFamilyFont_android_ttcIndex=0x00000003;
        public static final int FontFamilyFont_android_fontVariationSettings=0x00000004;
        public static final int FontFamilyFont_font=0x00000005;
        public static final int FontFamilyFont_fontStyle=0x00000006;
        public static final int FontFamilyFont_fontVariationSettings=0x00000007;
        public static final int FontFamilyFont_fontWeight=0x00000008;
        public static final int FontFamilyFont_ttcIndex=0x00000009;
    }
}
