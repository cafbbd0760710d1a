package com.calnorex.dsmxgs.resources;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int csgame_update_bg = 0x7f030001;
		public static final int csgame_update_probar_bg = 0x7f030002;
		public static final int csgame_update_probar_front = 0x7f030003;
		public static final int csgame_update_start = 0x7f030004;
		public static final int csgame_update_stop = 0x7f030005;
		public static final int ic_launcher = 0x7f030006;
		public static final int white_back = 0x7f03000a;
	}

	public static final class anim {
		private anim() {
		}

		public static final int csgame_anim_translate_leftin = 0x7f010000;
		public static final int csgame_anim_translate_leftout = 0x7f010001;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_main = 0x7f060000;
		public static final int cs_layout = 0x7f060001;
		public static final int csgame_popup_dialog = 0x7f060002;
		public static final int csgame_update_dialog = 0x7f060003;
	}

	public static final class integer {
		private integer() {
		}

		public static final int KKGAME_APPID = 0x7f050000;
	}

	public static final class xml {
		private xml() {
		}

		public static final int cs_file_path = 0x7f0c0000;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;

		public static final int MyDialogStyle = 0x7f0a000b;
		public static final int NotAnimationDialogStyle = 0x7f0a000c;
		public static final int PopupDialogAnim = 0x7f0a000d;
		public static final int PopupDialogStyle = 0x7f0a000e;
		public static final int updata_dialog = 0x7f0a0012;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f090002;
		public static final int hello_world = 0x7f090003;
	}

	public static final class id {
		private id() {
		}

		public static final int bt_update = 0x7f040000;
		public static final int btnLogin = 0x7f040001;
		public static final int btnPay = 0x7f040002;
		public static final int btncenter = 0x7f040003;
		public static final int cs_close = 0x7f040004;
		public static final int etMoney = 0x7f040005;
		public static final int fm_update_probar = 0x7f040006;
		public static final int ll_msg = 0x7f04003a;
		public static final int ll_pay = 0x7f04003b;
		public static final int ll_user = 0x7f04003c;
		public static final int logout = 0x7f04003d;
		public static final int member = 0x7f04003e;
		public static final int pay_title = 0x7f04003f;
		public static final int tv_desc = 0x7f040040;
		public static final int tv_title = 0x7f040041;
		public static final int tv_update_hint = 0x7f040042;
		public static final int tv_update_probar = 0x7f040043;
		public static final int tv_update_size = 0x7f040044;
		public static final int tv_update_start = 0x7f040045;
		public static final int webview = 0x7f040046;
		public static final int wv_left_layout = 0x7f040047;
	}
}
