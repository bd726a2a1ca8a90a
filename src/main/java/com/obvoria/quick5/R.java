package com.obvoria.quick5;

public final class R {
    private R() {}
        public static final class drawable {
                public static final int icon=0x7f010000;
        public static final int launch=0x7f010001;
        public static final int qk_game_load01=0x7f010002;
        public static final int qk_game_load02=0x7f010003;
        public static final int qk_game_load03=0x7f010004;
        public static final int qk_game_load04=0x7f010005;
        public static final int qk_game_load05=0x7f010006;
        public static final int qk_game_load06=0x7f010007;
        public static final int qk_game_load07=0x7f010008;
        public static final int qk_game_load08=0x7f010009;
        public static final int qk_game_loadbg=0x7f01000a;
        public static final int qk_game_loading=0x7f01000b;

        private drawable() {}
    }
        public static final class id {
                public static final int qk_img_loading=0x7f020000;

        private id() {}
    }
        public static final class layout {
                public static final int qk_game_view_loading=0x7f030000;

        private layout() {}
    }
        public static final class string {
                public static final int app_name=0x7f040000;

        private string() {}
    }
        public static final class style {
                public static final int PortraitTheme=0x7f050000;
        public static final int qk_game_style_loading=0x7f050001;

        private style() {}
    }
}
