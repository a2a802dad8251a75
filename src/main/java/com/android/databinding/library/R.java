package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968849;
        public static final int fontProviderAuthority = 2130968851;
        public static final int fontProviderCerts = 2130968852;
        public static final int fontProviderFetchStrategy = 2130968853;
        public static final int fontProviderFetchTimeout = 2130968854;
        public static final int fontProviderPackage = 2130968855;
        public static final int fontProviderQuery = 2130968856;
        public static final int fontStyle = 2130968857;
        public static final int fontWeight = 2130968859;
    }
    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099789;
        public static final int notification_icon_bg_color = 2131099790;
        public static final int ripple_material_light = 2131099812;
        public static final int secondary_text_default_material_light = 2131099839;
    }
    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165928;
        public static final int compat_button_inset_vertical_material = 2131165929;
        public static final int compat_button_padding_horizontal_material = 2131165930;
        public static final int compat_button_padding_vertical_material = 2131165931;
        public static final int compat_control_corner_material = 2131165932;
        public static final int notification_action_icon_size = 2131166053;
        public static final int notification_action_text_size = 2131166054;
        public static final int notification_big_circle_margin = 2131166055;
        public static final int notification_content_margin_start = 2131166056;
        public static final int notification_large_icon_height = 2131166057;
        public static final int notification_large_icon_width = 2131166058;
        public static final int notification_main_column_padding_top = 2131166059;
        public static final int notification_media_narrow_margin = 2131166060;
        public static final int notification_right_icon_size = 2131166061;
        public static final int notification_right_side_padding_top = 2131166062;
        public static final int notification_small_icon_background_padding = 2131166063;
        public static final int notification_small_icon_size_as_large = 2131166064;
        public static final int notification_subtext_size = 2131166065;
        public static final int notification_top_pad = 2131166066;
        public static final int notification_top_pad_large_text = 2131166067;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231023;
        public static final int notification_bg = 2131231024;
        public static final int notification_bg_low = 2131231025;
        public static final int notification_bg_low_normal = 2131231026;
        public static final int notification_bg_low_pressed = 2131231027;
        public static final int notification_bg_normal = 2131231028;
        public static final int notification_bg_normal_pressed = 2131231029;
        public static final int notification_icon_background = 2131231030;
        public static final int notification_template_icon_bg = 2131231031;
        public static final int notification_template_icon_low_bg = 2131231032;
        public static final int notification_tile_bg = 2131231033;
        public static final int notify_panel_notification_icon_bg = 2131231034;
    }
    public static final class id {
        private id() {
        }

        public static final int action_container = 2131361935;
        public static final int action_divider = 2131361937;
        public static final int action_image = 2131361939;
        public static final int action_text = 2131361947;
        public static final int actions = 2131361949;
        public static final int async = 2131361983;
        public static final int blocking = 2131362004;
        public static final int chronometer = 2131362108;
        public static final int dataBinding;
        public static final int forever = 2131362286;
        public static final int icon = 2131362356;
        public static final int icon_group = 2131362357;
        public static final int info = 2131362393;
        public static final int italic = 2131362403;
        public static final int line1 = 2131362437;
        public static final int line3 = 2131362438;
        public static final int normal = 2131362635;
        public static final int notification_background = 2131362636;
        public static final int notification_main_column = 2131362637;
        public static final int notification_main_column_container = 2131362638;
        public static final int right_icon = 2131362863;
        public static final int right_side = 2131362864;
        public static final int text = 2131363066;
        public static final int text2 = 2131363067;
        public static final int time = 2131363108;
        public static final int title = 2131363109;

        static {
            dataBinding = 2131362160;
        }
    }
    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427348;
    }
    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131558608;
        public static final int notification_action_tombstone = 2131558609;
        public static final int notification_template_custom_big = 2131558616;
        public static final int notification_template_icon_group = 2131558617;
        public static final int notification_template_part_chronometer = 2131558621;
        public static final int notification_template_part_time = 2131558622;
    }
    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131820968;
    }
    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131886374;
        public static final int TextAppearance_Compat_Notification_Info = 2131886375;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886377;
        public static final int TextAppearance_Compat_Notification_Time = 2131886380;
        public static final int TextAppearance_Compat_Notification_Title = 2131886382;
        public static final int Widget_Compat_NotificationActionContainer = 2131886551;
        public static final int Widget_Compat_NotificationActionText = 2131886552;
    }
    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = {
                2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
                2130968856
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095,
                16844143, 16844144, 2130968849,
                2130968857, 2130968858, 2130968859, 2130969308
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
