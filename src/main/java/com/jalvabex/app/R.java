package com.jalvabex.app;

/**
 * Resource identifiers for the app's resources.
 */
public final class R {

    private R() {}

    public static final class color {
        public static int black   = 0x7f050021;
        public static int white   = 0x7f050068;

        public static int ic_launcher_background = 0x7f050041;

        private color() {}
    }

    public static final class string {
        public static int app_name = 2131558428;

        private string() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f070072;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_JalvaBex = 2131624207;

        private style() {}
    }

    public static final class mipmap {
        public static int ic_launcher       = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0001;

        private mipmap() {}
    }
}
