package com.alibaba.android.bindingx.plugin.android;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f11004c;

        private string() {
        }
    }


    public static final class drawable {
        public static final int weex_error = 0x7f0801ea;

        private drawable() {
        }
    }

    public static final class bool {
        public static final int weex_is_right_to_left = 0x7f050004;

        private bool() {
        }
    }

    private R() {
    }
}
