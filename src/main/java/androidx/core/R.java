package androidx.core;

public final class R {
	private R() {
	}

	public final static class attr {
		private attr() {
		}


		public final static int alpha = 2130837504;

		public final static int font = 2130837506;

		public final static int fontProviderAuthority = 2130837507;

		public final static int fontProviderCerts = 2130837508;

		public final static int fontProviderFetchStrategy = 2130837509;

		public final static int fontProviderFetchTimeout = 2130837510;

		public final static int fontProviderPackage = 2130837511;

		public final static int fontProviderQuery = 2130837512;

		public final static int fontStyle = 2130837513;

		public final static int fontVariationSettings = 2130837514;

		public final static int fontWeight = 2130837515;

		public final static int ttcIndex = 2130837524;
	}

	public final static class color {
		private color() {
		}

		public final static int notification_action_color_filter = 2130903063 /* 0x7f030017 */;

		public final static int notification_icon_bg_color = 2130903064 /* 0x7f030018 */;

		public final static int ripple_material_light = 2130903077 /* 0x7f030025 */;

		public final static int secondary_text_default_material_light = 2130903079 /* 0x7f030027 */;
	}

	public final static class dimen {
		private dimen() {
		}

		public final static int compat_button_inset_horizontal_material = 2130968576;

		public final static int compat_button_inset_vertical_material = 2130968577;

		public final static int compat_button_padding_horizontal_material = 2130968578;

		public final static int compat_button_padding_vertical_material = 2130968579;

		public final static int compat_control_corner_material = 2130968580;

		public final static int compat_notification_large_icon_max_height = 2130968581;

		public final static int compat_notification_large_icon_max_width = 2130968582;

		public final static int notification_action_icon_size = 2130968593;

		public final static int notification_action_text_size = 2130968594;

		public final static int notification_big_circle_margin = 2130968595;

		public final static int notification_content_margin_start = 2130968596;

		public final static int notification_large_icon_height = 2130968597;

		public final static int notification_large_icon_width = 2130968598;

		public final static int notification_main_column_padding_top = 2130968599;

		public final static int notification_media_narrow_margin = 2130968600;

		public final static int notification_right_icon_size = 2130968601;

		public final static int notification_right_side_padding_top = 2130968602;

		public final static int notification_small_icon_background_padding = 2130968603;

		public final static int notification_small_icon_size_as_large = 2130968604;

		public final static int notification_subtext_size = 2130968605;

		public final static int notification_top_pad = 2130968606;

		public final static int notification_top_pad_large_text = 2130968607;
	}

	public final static class drawable {
		private drawable() {
		}

		public final static int notification_action_background = 2131034353;

		public final static int notification_bg = 2131034354;

		public final static int notification_bg_low = 2131034355;

		public final static int notification_bg_low_normal = 2131034356;

		public final static int notification_bg_low_pressed = 2131034357;

		public final static int notification_bg_normal = 2131034358;

		public final static int notification_bg_normal_pressed = 2131034359;

		public final static int notification_icon_background = 2131034360;

		public final static int notification_template_icon_bg = 2131034361;

		public final static int notification_template_icon_low_bg = 2131034362;

		public final static int notification_tile_bg = 2131034363;

		public final static int notify_panel_notification_icon_bg = 2131034364;
	}

	public final static class id {
		private id() {
		}

		public final static int action_container = 2131099652;

		public final static int action_divider = 2131099653;

		public final static int action_image = 2131099654;

		public final static int action_text = 2131099655;

		public final static int actions = 2131099656;

		public final static int async = 2131099669;

		public final static int blocking = 2131099675;

		public final static int chronometer = 2131099714;

		public final static int forever = 2131099814;

		public final static int icon = 2131100013;

		public final static int icon_group = 2131100014;

		public final static int info = 2131100021;

		public final static int italic = 2131100022;

		public final static int line1 = 2131100079;

		public final static int line3 = 2131100080;

		public final static int normal = 2131100120;

		public final static int notification_background = 2131100121;

		public final static int notification_main_column = 2131100122;

		public final static int notification_main_column_container = 2131100123;

		public final static int right_icon = 2131100163;

		public final static int right_side = 2131100164;

		public final static int tag_transition_group = 2131100223;

		public final static int tag_unhandled_key_event_manager = 2131100224;

		public final static int tag_unhandled_key_listeners = 2131100225;

		public final static int text = 2131100228;

		public final static int text2 = 2131100230;

		public final static int time = 2131100235;

		public final static int title = 2131100237;
	}

	public final static class integer {
		private integer() {
		}

		public final static int status_bar_notification_info_maxnum = 2131165185 /* 0x7f070001 */;
	}

	public final static class layout {
		private layout() {
		}

		public final static int notification_action = 2131230811;

		public final static int notification_action_tombstone = 2131230812;

		public final static int notification_template_custom_big = 2131230819;

		public final static int notification_template_icon_group = 2131230820;

		public final static int notification_template_part_chronometer = 2131230824;

		public final static int notification_template_part_time = 2131230825;
	}

	public final static class string {
		private string() {
		}

		public final static int status_bar_notification_info_overflow = 2131296280;
	}

	public final static class style {
		private style() {
		}

		public final static int TextAppearance_Compat_Notification = 2131361801;

		public final static int TextAppearance_Compat_Notification_Info = 2131361802;

		public final static int TextAppearance_Compat_Notification_Line2 = 2131361804;

		public final static int TextAppearance_Compat_Notification_Time = 2131361807;

		public final static int TextAppearance_Compat_Notification_Title = 2131361809;

		public final static int Widget_Compat_NotificationActionContainer = 2131361812;

		public final static int Widget_Compat_NotificationActionText = 2131361813;
	}

	public final static class styleable {
		private styleable() {
		}

		public final static int[] ColorStateListItem = { 16843173, 16843551, 2130837504 };

		public final static int ColorStateListItem_alpha = 2;

		public final static int ColorStateListItem_android_alpha = 1;

		public final static int ColorStateListItem_android_color = 0;

		public final static int[] FontFamily = { 2130837507, 2130837508, 2130837509, 2130837510, 2130837511, 2130837512 };

		public final static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130837506, 2130837513, 2130837514, 2130837515, 2130837524 };

		public final static int FontFamilyFont_android_font = 0;

		public final static int FontFamilyFont_android_fontStyle = 2;

		public final static int FontFamilyFont_android_fontVariationSettings = 4;

		public final static int FontFamilyFont_android_fontWeight = 1;

		public final static int FontFamilyFont_android_ttcIndex = 3;

		public final static int FontFamilyFont_font = 5;

		public final static int FontFamilyFont_fontStyle = 6;

		public final static int FontFamilyFont_fontVariationSettings = 7;

		public final static int FontFamilyFont_fontWeight = 8;

		public final static int FontFamilyFont_ttcIndex = 9;

		public final static int FontFamily_fontProviderAuthority = 0;

		public final static int FontFamily_fontProviderCerts = 1;

		public final static int FontFamily_fontProviderFetchStrategy = 2;

		public final static int FontFamily_fontProviderFetchTimeout = 3;

		public final static int FontFamily_fontProviderPackage = 4;

		public final static int FontFamily_fontProviderQuery = 5;

		public final static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

		public final static int[] GradientColorItem = { 16843173, 16844052 };

		public final static int GradientColorItem_android_color = 0;

		public final static int GradientColorItem_android_offset = 1;

		public final static int GradientColor_android_centerColor = 7;

		public final static int GradientColor_android_centerX = 3;

		public final static int GradientColor_android_centerY = 4;

		public final static int GradientColor_android_endColor = 1;

		public final static int GradientColor_android_endX = 10;

		public final static int GradientColor_android_endY = 11;

		public final static int GradientColor_android_gradientRadius = 5;

		public final static int GradientColor_android_startColor = 0;

		public final static int GradientColor_android_startX = 8;

		public final static int GradientColor_android_startY = 9;

		public final static int GradientColor_android_tileMode = 6;

		public final static int GradientColor_android_type = 2;
	}
}
