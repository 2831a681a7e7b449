package com.raltedex.library.qrcode.zxing;

public final class R {
    public static final class color {
        public static final int possible_result_points;
        public static final int result_view;
        public static final int viewfinder_frame;
        public static final int viewfinder_laser;
        public static final int viewfinder_mask;

        static {
            possible_result_points=0x7f0d018f;
            result_view=0x7f0d0199;
            viewfinder_frame=0x7f0d01f8;
            viewfinder_laser=0x7f0d01f9;
            viewfinder_mask=0x7f0d01fa;
        }
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080027;
        public static final int activity_vertical_margin=0x7f08006a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0201cd;
        public static final int qrcode_scan_line;

        static {
            qrcode_scan_line=0x7f02035f;
        }
    }
    public static final class id {
        public static final int act_capture_ll_all;
        public static final int act_capture_sv_preview_view;
        public static final int act_capture_vv_viewfinder_view;
        public static final int action_settings=0x7f0f0785;

        static {
            act_capture_ll_all=0x7f0f00c6;
            act_capture_sv_preview_view=0x7f0f00c4;
            act_capture_vv_viewfinder_view=0x7f0f00c5;
        }
    }
    public static final class layout {
        public static final int act_capture;
        public static final int activity_main;

        static {
            act_capture=0x7f030029;
            activity_main=0x7f030070;
        }
    }
    public static final class menu {
        public static final int main;

        static {
            main=0x7f100002;
        }
    }
    public static final class raw {
        public static final int beep=0x7f070000;
        public static final int realm_properties=0x7f070002;
    }
    public static final class string {
        public static final int action_settings=0x7f09003f;
        public static final int app_name=0x7f090018;
        public static final int hello_world=0x7f09007d;
        public static final int scan_text;

        static {
            scan_text=0x7f0900e2;
        }
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000c;
        public static final int AppTheme=0x7f0a00ab;
    }
}
