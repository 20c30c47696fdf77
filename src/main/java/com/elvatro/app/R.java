package com.elvatro.app;

public final class R {
    private R() {}

    public static final class color {
        public static int accent = 0x7f050019;
        public static int bg_card = 0x7f050022;
        public static int bg_elevated = 0x7f050023;
        public static int bg_primary = 0x7f050024;
        public static int bg_secondary = 0x7f050025;
        public static int bg_tertiary = 0x7f050026;
        public static int border_color = 0x7f050027;
        public static int error = 0x7f05006b;
        public static int google_btn_bg = 0x7f050070;
        public static int google_btn_border = 0x7f050071;
        public static int google_btn_text = 0x7f050072;
        public static int primary = 0x7f050305;
        public static int primary_dark = 0x7f050306;
        public static int primary_light = 0x7f050309;
        public static int semi_transparent_dark = 0x7f050316;
        public static int splash_bg = 0x7f050317;
        public static int splash_logo_tint = 0x7f050318;
        public static int success = 0x7f050319;
        public static int text_hint = 0x7f050320;
        public static int text_primary = 0x7f050321;
        public static int text_secondary = 0x7f050322;
        public static int transparent = 0x7f050325;
        public static int warning = 0x7f050326;
        private color() {}
    }

    public static final class drawable {
        public static int bg_button_primary = 0x7f07007a;
        public static int bg_card_dark = 0x7f07007b;
        public static int bg_glow_ring = 0x7f07007c;
        public static int bg_splash = 0x7f07007d;
        public static int ic_launcher_background = 0x7f0700aa;
        public static int ic_launcher_foreground = 0x7f0700ab;
        public static int trade = 0x7f070100;
        private drawable() {}
    }

    public static final class id {
        public static int btnGoogleSignIn = 0x7f080067;
        public static int btnRetry = 0x7f080068;
        public static int divider1 = 0x7f0800a5;
        public static int errorView = 0x7f0800bc;
        public static int glowBackground = 0x7f0800d4;
        public static int glowRing = 0x7f0800d5;
        public static int loadingOverlay = 0x7f080100;
        public static int loginError = 0x7f080101;
        public static int loginFooter = 0x7f080102;
        public static int loginLogo = 0x7f080103;
        public static int loginProgressBar = 0x7f080104;
        public static int loginStatus = 0x7f080105;
        public static int loginSubtitle = 0x7f080106;
        public static int loginWelcome = 0x7f080107;
        public static int particleContainer = 0x7f080170;
        public static int splashLogo = 0x7f0801af;
        public static int splashProgressBar = 0x7f0801b0;
        public static int splashTagline = 0x7f0801b1;
        public static int splashVersion = 0x7f0801b2;
        public static int webView = 0x7f080208;
        private id() {}
    }

    public static final class layout {
        public static int activity_login = 0x7f0b001c;
        public static int activity_main = 0x7f0b001d;
        public static int activity_splash = 0x7f0b001e;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_background = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;
        public static int logo = 0x7f0d0004;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int btn_login_google = 0x7f0f0024;
        public static int error_auth = 0x7f0f0043;
        public static int error_network = 0x7f0f0045;
        public static int error_webview = 0x7f0f0046;
        public static int loading_auth = 0x7f0f004d;
        public static int login_subtitle = 0x7f0f004e;
        public static int login_welcome = 0x7f0f004f;
        public static int logout = 0x7f0f0050;
        public static int retry = 0x7f0f00ba;
        public static int splash_tagline = 0x7f0f00c1;
        private string() {}
    }

    public static final class style {
        public static int GoogleLoginButton = 0x7f100122;
        public static int RoundedButton = 0x7f100145;
        public static int Theme_ElvaTro = 0x7f10020d;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;
        public static int network_security_config = 0x7f120002;
        private xml() {}
    }
}
