package com.garvovio.app;

public final class R {

    public static final class color {
        public static int bg = 2131099650;
        public static int brand = 2131099651;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131230831;
        public static int ic_launcher_mono = 2131230832;
        public static int ic_splash = 2131230833;
        public static int illus_downloads = 2131230835;
        public static int illus_offline = 2131230836;
        public static int illus_search = 2131230837;

        private drawable() {}
    }

    public static final class font {
        public static int jakarta = 2131296256;

        private font() {}
    }

    public static final class layout {
        public static int player_texture = 2131492900;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {}
    }

    public static final class string {
        public static int gcm_defaultSenderId = 2131755110;
        public static int google_api_key = 2131755111;
        public static int google_app_id = 2131755112;
        public static int google_crash_reporting_api_key = 2131755113;
        public static int google_storage_bucket = 2131755114;
        public static int project_id = 2131755191;

        private string() {}
    }

    public static final class style {
        public static int Theme_GarvoVio = 2131820597;
        public static int Theme_GarvoVio_Splash = 2131820598;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 2131951616;
        public static int network_security_config = 2131951617;

        private xml() {}
    }

    private R() {}
}
