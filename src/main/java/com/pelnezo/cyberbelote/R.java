package com.pelnezo.cyberbelote;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int bundled_libs = 2130837504;
        public static int load_local_libs = 2130837505;
        public static int qt_libs = 2130837506;
    }

    public static final class color {
        private color() {}

        /**
         *  <p/>Valeur constante = <code>0x7f050020</code>
         */
        public static int black_custom_ads = 2131034144;
        /**
         *  <p/>Valeur constante = <code>0x7f050021</code>
         */
        public static int black_transparent = 2131034145;
        public static int white_custom_ads = 2131034215;
    }

    public static final class drawable {
        private drawable() {}

        public static int icon = 2131165292;
        public static int logo = 2131165293;
        public static int logobar = 2131165294;
    }

    public static final class id {
        private id() {}

        public static int adInSplash = 2131230778;
        public static int adviewlayout = 2131230782;
        public static int adviewrelativelayout = 2131230783;
        public static int buttonOk = 2131230797;
        public static int editText = 2131230816;
        public static int editTextAdWillBePlayed = 2131230817;
        public static int editTextLayout = 2131230818;
        public static int editTextPlainText = 2131230819;
        public static int imageViewCenter = 2131230836;
        public static int playedALot = 2131230859;
        public static int progressBar = 2131230860;
        public static int progressBarLayout = 2131230861;
        public static int textViewAdWhenNoConnection = 2131230915;
        public static int view = 2131230925;
        public static int webView = 2131230930;
    }

    public static final class layout {
        private layout() {}

        public static int adview = 2131361821;
        public static int splash_notfromqt = 2131361835;
        public static int textedit = 2131361837;
        public static int webview = 2131361838;
    }

    public static final class string {
        private string() {}

        public static int ads_cyberjass_when_no_connection = 2131492904;
        public static int app_name = 2131492906;
        public static int bundle_local_qt_libs = 2131492907;
        public static int buy_thank_you = 2131492908;
        public static int default_web_client_id = 2131492928;
        public static int fatal_error_msg = 2131492932;
        public static int filter_view_cyberjass = 2131492933;
        public static int firebase_database_url = 2131492934;
        public static int gcm_defaultSenderId = 2131492935;
        public static int google_api_key = 2131492936;
        public static int google_app_id = 2131492937;
        public static int google_crash_reporting_api_key = 2131492938;
        public static int google_storage_bucket = 2131492939;
        public static int logo = 2131492940;
        public static int no_play_services_message_text = 2131492944;
        public static int no_play_services_message_title = 2131492945;
        public static int ok = 2131492957;
        public static int playedALot = 2131492958;
        public static int playedALotAdWillBePlayed = 2131492959;
        public static int project_id = 2131492960;
        public static int static_init_classes = 2131492969;
        public static int system_libs_prefix = 2131492971;
        public static int unsupported_android_version = 2131492972;
        public static int use_local_qt_libs = 2131492973;
    }

    public static final class xml {
        private xml() {}

        public static int app_tracker = 2131689472;
        public static int network_security_config = 2131689477;
        public static int qtprovider_paths = 2131689478;
    }
}
