package com.calnorex.dsmxgs;

public final class R {

    public static final class anim {
        public static final int csgame_anim_translate_leftin = 2130771968;
        public static final int csgame_anim_translate_leftout = 2130771969;
    }

    public static final class attr {
        public static final int lebian_color = 2130837504;
    }

    public static final class drawable {
        public static final int app_icon = 2130903040;
        public static final int csgame_update_bg = 2130903041;
        public static final int csgame_update_probar_bg = 2130903042;
        public static final int csgame_update_probar_front = 2130903043;
        public static final int csgame_update_start = 2130903044;
        public static final int csgame_update_stop = 2130903045;
        public static final int ic_launcher = 2130903046;
        public static final int lebian_download_cancel = 2130903047;
        public static final int lebian_download_pause = 2130903048;
        public static final int lebian_download_resume = 2130903049;
        public static final int white_back = 2130903050;
    }

    public static final class id {
        public static final int bt_update = 2130968576;
        public static final int btnLogin = 2130968577;
        public static final int btnPay = 2130968578;
        public static final int btncenter = 2130968579;
        public static final int cs_close = 2130968580;
        public static final int etMoney = 2130968581;
        public static final int fm_update_probar = 2130968582;
        public static final int lebian_note_down_stop = 2130968583;
        public static final int lebian_note_down_tv = 2130968584;
        public static final int lebian_note_down_type = 2130968585;
        public static final int lebian_note_download_pb = 2130968586;
        public static final int lebian_note_image = 2130968587;
        public static final int lebian_note_progress_layout = 2130968588;
        public static final int lebian_note_progress_text = 2130968589;
        public static final int lebian_vm_cata_id_account_row_icon = 2130968590;
        public static final int lebian_vm_cata_id_account_row_text = 2130968591;
        public static final int lebian_vm_noti_id_button_0 = 2130968592;
        public static final int lebian_vm_noti_id_button_1 = 2130968593;
        public static final int lebian_vm_noti_id_button_2 = 2130968594;
        public static final int lebian_vm_noti_id_button_3 = 2130968595;
        public static final int lebian_vm_noti_id_button_4 = 2130968596;
        public static final int lebian_vm_noti_id_button_5 = 2130968597;
        public static final int lebian_vm_noti_id_button_6 = 2130968598;
        public static final int lebian_vm_noti_id_button_7 = 2130968599;
        public static final int lebian_vm_noti_id_button_8 = 2130968600;
        public static final int lebian_vm_noti_id_button_9 = 2130968601;
        public static final int lebian_vm_noti_id_button_content_0 = 2130968602;
        public static final int lebian_vm_noti_id_button_content_1 = 2130968603;
        public static final int lebian_vm_noti_id_button_content_2 = 2130968604;
        public static final int lebian_vm_noti_id_button_content_3 = 2130968605;
        public static final int lebian_vm_noti_id_button_content_4 = 2130968606;
        public static final int lebian_vm_noti_id_button_content_5 = 2130968607;
        public static final int lebian_vm_noti_id_button_content_6 = 2130968608;
        public static final int lebian_vm_noti_id_button_content_7 = 2130968609;
        public static final int lebian_vm_noti_id_button_content_8 = 2130968610;
        public static final int lebian_vm_noti_id_button_content_9 = 2130968611;
        public static final int lebian_vm_noti_id_button_leftpadding_0 = 2130968612;
        public static final int lebian_vm_noti_id_button_leftpadding_1 = 2130968613;
        public static final int lebian_vm_noti_id_button_leftpadding_2 = 2130968614;
        public static final int lebian_vm_noti_id_button_leftpadding_3 = 2130968615;
        public static final int lebian_vm_noti_id_button_leftpadding_4 = 2130968616;
        public static final int lebian_vm_noti_id_button_leftpadding_5 = 2130968617;
        public static final int lebian_vm_noti_id_button_leftpadding_6 = 2130968618;
        public static final int lebian_vm_noti_id_button_leftpadding_7 = 2130968619;
        public static final int lebian_vm_noti_id_button_leftpadding_8 = 2130968620;
        public static final int lebian_vm_noti_id_button_leftpadding_9 = 2130968621;
        public static final int lebian_vm_noti_id_button_toppading_0 = 2130968622;
        public static final int lebian_vm_noti_id_button_toppading_1 = 2130968623;
        public static final int lebian_vm_noti_id_button_toppading_2 = 2130968624;
        public static final int lebian_vm_noti_id_button_toppading_3 = 2130968625;
        public static final int lebian_vm_noti_id_button_toppading_4 = 2130968626;
        public static final int lebian_vm_noti_id_button_toppading_5 = 2130968627;
        public static final int lebian_vm_noti_id_button_toppading_6 = 2130968628;
        public static final int lebian_vm_noti_id_button_toppading_7 = 2130968629;
        public static final int lebian_vm_noti_id_button_toppading_8 = 2130968630;
        public static final int lebian_vm_noti_id_button_toppading_9 = 2130968631;
        public static final int lebian_vm_noti_id_fullcontent = 2130968632;
        public static final int lebian_vm_noti_id_origcontent = 2130968633;
        public static final int ll_msg = 2130968634;
        public static final int ll_pay = 2130968635;
        public static final int ll_user = 2130968636;
        public static final int logout = 2130968637;
        public static final int member = 2130968638;
        public static final int pay_title = 2130968639;
        public static final int tv_desc = 2130968640;
        public static final int tv_title = 2130968641;
        public static final int tv_update_hint = 2130968642;
        public static final int tv_update_probar = 2130968643;
        public static final int tv_update_size = 2130968644;
        public static final int tv_update_start = 2130968645;
        public static final int webview = 2130968646;
        public static final int wv_left_layout = 2130968647;
    }

    public static final class integer {
        public static final int KKGAME_APPID = 2131034112;
    }

    public static final class layout {
        public static final int activity_main = 2131099648;
        public static final int cs_layout = 2131099649;
        public static final int csgame_popup_dialog = 2131099650;
        public static final int csgame_update_dialog = 2131099651;
        public static final int lebian_dl_notification = 2131099652;
        public static final int lebian_vm_cata_choose_account_row = 2131099653;
        public static final int lebian_vm_cata_choose_account_type = 2131099654;
        public static final int lebian_vm_noti_layout_contentview = 2131099655;
    }

    public static final class mipmap {
        public static final int app_icon = 2131165184;
    }

    public static final class raw {
        public static final int lebian_keep = 2131230720;
        public static final int lebian_releaseid = 2131230721;
    }

    public static final class string {
        public static final int action_settings = 2131296256;
        public static final int app_id = 2131296257;
        public static final int app_name = 2131296258;
        public static final int hello_world = 2131296259;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int BaseUnityTheme = 2131361794;
        public static final int LebianMainAppTheme = 2131361795;
        public static final int LebianNextChapterTheme = 2131361796;
        public static final int LebianNoActionBarFullscreenTheme = 2131361797;
        public static final int LebianNoActionBarNoAnimation = 2131361798;
        public static final int LebianPromptTheme = 2131361799;
        public static final int LebianTranslucentNoActionBarFullscreenTheme = 2131361800;
        public static final int LebianTranslucentNoActionBarNoAnimationTheme = 2131361801;
        public static final int LebianTranslucentNoActionBarTheme = 2131361802;
        public static final int MyDialogStyle = 2131361803;
        public static final int NotAnimationDialogStyle = 2131361804;
        public static final int PopupDialogAnim = 2131361805;
        public static final int PopupDialogStyle = 2131361806;
        public static final int UnityThemeSelector = 2131361807;
        public static final int UnityThemeSelector_Translucent = 2131361808;
        public static final int lebian_note_down_tv = 2131361809;
        public static final int updata_dialog = 2131361810;
    }

    public static final class styleable {
        public static final int[] lebian_loadingView = {R.attr.lebian_color};
        public static final int lebian_loadingView_lebian_color = 0;
    }

    public static final class xml {
        public static final int cs_file_path = 2131492864;
        public static final int lebian_network_security_config = 2131492865;
        public static final int provider_paths = 2131492866;
    }
}
