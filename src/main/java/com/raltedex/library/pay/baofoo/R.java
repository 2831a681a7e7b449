package com.raltedex.library.pay.baofoo;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080027;
        public static final int activity_vertical_margin=0x7f08006a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0201cd;
    }
    public static final class id {
        public static final int action_settings=0x7f0f0785;
    }
    public static final class layout {
        public static final int activity_main=0x7f030070;
    }
    public static final class menu {
        public static final int main=0x7f100002;
    }
    public static final class string {
        public static final int action_settings=0x7f09003f;
        public static final int app_name=0x7f090018;
        public static final int hello_world=0x7f09007d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000c;
        public static final int AppTheme=0x7f0a00ab;
    }
}
