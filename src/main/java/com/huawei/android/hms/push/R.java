package com.huawei.android.hms.push;

public final class R {

	private R() {
	}

	public static final class color {

		public static final int upsdk_black = 0x7f0600a2;
		public static final int upsdk_blue_text_007dff = 0x7f0600a3;
		public static final int upsdk_category_button_select_pressed = 0x7f0600a4;
		public static final int upsdk_category_button_select_stroke = 0x7f0600a5;
		public static final int upsdk_white = 0x7f0600a6;

		private color() {
		}
	}

	public static final class dimen {

		public static final int upsdk_dialog_content_size = 0x7f0700ab;
		public static final int upsdk_dialog_subtitle_size = 0x7f0700ac;

		private dimen() {
		}
	}

	public static final class drawable {

		public static final int upsdk_btn_emphasis_normal_layer = 0x7f080173;
		public static final int upsdk_cancel_normal = 0x7f080174;
		public static final int upsdk_cancel_pressed = 0x7f080175;
		public static final int upsdk_third_download_bg = 0x7f080176;
		public static final int upsdk_update_all_button = 0x7f080177;

		private drawable() {
		}
	}

	public static final class id {

		public static final int action = 0x7f090006;
		public static final int appsize_textview = 0x7f09001f;
		public static final int big_pic = 0x7f090029;
		public static final int cancel_imageview = 0x7f090034;
		public static final int content_layout = 0x7f09004e;
		public static final int content_textview = 0x7f09004f;
		public static final int divider = 0x7f090061;
		public static final int download_info_progress = 0x7f090062;
		public static final int hms_message_text = 0x7f090098;
		public static final int hms_progress_bar = 0x7f090099;
		public static final int hms_progress_text = 0x7f09009a;
		public static final int icon = 0x7f09009e;
		public static final int line1 = 0x7f0900d3;
		public static final int line3 = 0x7f0900d4;
		public static final int linear_buttons = 0x7f0900d5;
		public static final int linear_icons = 0x7f0900d6;
		public static final int name = 0x7f0900f7;
		public static final int name_layout = 0x7f0900f8;
		public static final int name_textview = 0x7f0900f9;
		public static final int right_btn = 0x7f09014c;
		public static final int size = 0x7f090175;
		public static final int size_layout = 0x7f090176;
		public static final int small_btn = 0x7f09017b;
		public static final int smallicon = 0x7f09017c;
		public static final int status_bar_latest_event_content = 0x7f090192;
		public static final int text = 0x7f09019d;
		public static final int third_app_dl_progress_text = 0x7f0901a3;
		public static final int third_app_dl_progressbar = 0x7f0901a4;
		public static final int third_app_warn_text = 0x7f0901a5;
		public static final int title = 0x7f0901a9;
		public static final int version = 0x7f090234;
		public static final int version_layout = 0x7f090235;
		public static final int version_textview = 0x7f090236;

		private id() {
		}
	}

	public static final class layout {

		public static final int hms_download_progress = 0x7f0b008a;
		public static final int hwpush_buttons_layout = 0x7f0b008b;
		public static final int hwpush_icons_layout = 0x7f0b008c;
		public static final int hwpush_layout2 = 0x7f0b008d;
		public static final int hwpush_layout4 = 0x7f0b008e;
		public static final int hwpush_layout7 = 0x7f0b008f;
		public static final int hwpush_layout8 = 0x7f0b0090;
		public static final int upsdk_app_dl_progress_dialog = 0x7f0b00d3;
		public static final int upsdk_ota_update_view = 0x7f0b00d4;

		private layout() {
		}
	}

	public static final class string {

		public static final int connect_server_fail_prompt_toast = 0x7f0f0057;
		public static final int getting_message_fail_prompt_toast = 0x7f0f00c0;
		public static final int hms_abort = 0x7f0f00cb;
		public static final int hms_abort_message = 0x7f0f00cc;
		public static final int hms_bindfaildlg_message = 0x7f0f00cd;
		public static final int hms_bindfaildlg_title = 0x7f0f00ce;
		public static final int hms_cancel = 0x7f0f00cf;
		public static final int hms_check_failure = 0x7f0f00d0;
		public static final int hms_check_no_update = 0x7f0f00d1;
		public static final int hms_checking = 0x7f0f00d2;
		public static final int hms_confirm = 0x7f0f00d3;
		public static final int hms_download_failure = 0x7f0f00d4;
		public static final int hms_download_no_space = 0x7f0f00d5;
		public static final int hms_download_retry = 0x7f0f00d6;
		public static final int hms_downloading = 0x7f0f00d7;
		public static final int hms_downloading_loading = 0x7f0f00d8;
		public static final int hms_downloading_new = 0x7f0f00d9;
		public static final int hms_gamebox_name = 0x7f0f00da;
		public static final int hms_install = 0x7f0f00db;
		public static final int hms_install_message = 0x7f0f00dc;
		public static final int hms_push_channel = 0x7f0f00dd;
		public static final int hms_retry = 0x7f0f00de;
		public static final int hms_update = 0x7f0f00df;
		public static final int hms_update_message = 0x7f0f00e0;
		public static final int hms_update_message_new = 0x7f0f00e1;
		public static final int hms_update_title = 0x7f0f00e2;
		public static final int no_available_network_prompt_toast = 0x7f0f0119;
		public static final int third_app_dl_cancel_download_prompt_ex = 0x7f0f0297;
		public static final int third_app_dl_install_failed = 0x7f0f0298;
		public static final int third_app_dl_sure_cancel_download = 0x7f0f0299;
		public static final int upsdk_app_dl_installing = 0x7f0f02b2;
		public static final int upsdk_app_download_info_new = 0x7f0f02b3;
		public static final int upsdk_app_size = 0x7f0f02b4;
		public static final int upsdk_app_version = 0x7f0f02b5;
		public static final int upsdk_cancel = 0x7f0f02b6;
		public static final int upsdk_checking_update_prompt = 0x7f0f02b7;
		public static final int upsdk_choice_update = 0x7f0f02b8;
		public static final int upsdk_detail = 0x7f0f02b9;
		public static final int upsdk_install = 0x7f0f02ba;
		public static final int upsdk_ota_app_name = 0x7f0f02bb;
		public static final int upsdk_ota_cancel = 0x7f0f02bc;
		public static final int upsdk_ota_force_cancel_new = 0x7f0f02bd;
		public static final int upsdk_ota_notify_updatebtn = 0x7f0f02be;
		public static final int upsdk_ota_title = 0x7f0f02bf;
		public static final int upsdk_update_check_no_new_version = 0x7f0f02c0;
		public static final int upsdk_updating = 0x7f0f02c1;

		private string() {
		}
	}

	public static final class style {

		public static final int upsdkDlDialog = 0x7f100186;

		private style() {
		}
	}
}
