package com.elteto.unitycallasjar;

public final class R {
    private R() {}

    public static final class mipmap {
        public static final int app_icon = 0x7f070000;
        private mipmap() {}
    }

    public static final class xml {
        public static final int provider_paths = 0x7f0c0002 ;
        public static final int cs_file_path = 0x7f0c0000 ;
        private xml() {}
    }

    public static final class drawable {
        public static final int app_icon  =  0x7f030000 ;
        private drawable() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f0a0002;
        public static final int UnityThemeSelector = 0x7f0a000f;
        public static final int UnityThemeSelector_Translucent = 0x7f0a0010;
        private style() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f090000;
        public static final int app_id = 0x7f090001;
        public static final int app_name = 0x7f090002;

        private string() {}
    }
}
