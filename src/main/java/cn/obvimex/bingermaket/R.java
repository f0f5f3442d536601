package cn.obvimex.bingermaket;

public final class R {

    public static final class anim {
        public static final int getbg_out_enter = 2130968576;
        public static final int getbg_out_exit = 2130968577;
        public static final int menu_out_enter = 2130968578;
        public static final int menu_out_exit = 2130968579;
        public static final int zoom_out_enter = 2130968580;
        public static final int zoom_out_exit = 2130968581;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int a000 = 2130837504;
        public static final int a001 = 2130837505;
        public static final int a002 = 2130837506;
        public static final int a003 = 2130837507;
        public static final int a004 = 2130837508;
        public static final int a005 = 2130837509;
        public static final int a006 = 2130837510;
        public static final int a007 = 2130837511;
        public static final int a008 = 2130837512;
        public static final int a009 = 2130837513;
        public static final int a010 = 2130837514;
        public static final int a011 = 2130837515;
        public static final int a012 = 2130837516;
        public static final int a013 = 2130837517;
        public static final int a014 = 2130837518;
        public static final int a015 = 2130837519;
        public static final int a016 = 2130837520;
        public static final int a017 = 2130837521;
        public static final int a018 = 2130837522;
        public static final int a019 = 2130837523;
        public static final int a020 = 2130837524;
        public static final int a021 = 2130837525;
        public static final int a022 = 2130837526;
        public static final int a023 = 2130837527;
        public static final int a024 = 2130837528;
        public static final int a025 = 2130837529;
        public static final int a026 = 2130837530;
        public static final int a027 = 2130837531;
        public static final int a028 = 2130837532;
        public static final int a029 = 2130837533;
        public static final int b0000 = 2130837534;
        public static final int b0001 = 2130837535;
        public static final int b0002 = 2130837536;
        public static final int b0003 = 2130837537;
        public static final int b0004 = 2130837538;
        public static final int b0005 = 2130837539;
        public static final int b0006 = 2130837540;
        public static final int b0007 = 2130837541;
        public static final int b0008 = 2130837542;
        public static final int b0009 = 2130837543;
        public static final int b0010 = 2130837544;
        public static final int b0011 = 2130837545;
        public static final int b0012 = 2130837546;
        public static final int b0013 = 2130837547;
        public static final int b0014 = 2130837548;
        public static final int b0015 = 2130837549;
        public static final int b0016 = 2130837550;
        public static final int b0017 = 2130837551;
        public static final int b0018 = 2130837552;
        public static final int b0019 = 2130837553;
        public static final int b0020 = 2130837554;
        public static final int b0021 = 2130837555;
        public static final int b0022 = 2130837556;
        public static final int b0023 = 2130837557;
        public static final int b0024 = 2130837558;
        public static final int b0025 = 2130837559;
        public static final int b0026 = 2130837560;
        public static final int b0027 = 2130837561;
        public static final int b0028 = 2130837562;
        public static final int b0029 = 2130837563;
        public static final int back_botton = 2130837564;
        public static final int bg_top_bar = 2130837565;
        public static final int binger_bg_btn = 2130837566;
        public static final int btn_dropdown_normal = 2130837567;
        public static final int btn_dropdown_pressed = 2130837568;
        public static final int btn_more_normal = 2130837569;
        public static final int btn_more_pressed = 2130837570;
        public static final int c00000 = 2130837571;
        public static final int c00000_160 = 2130837572;
        public static final int c00000_tb_100 = 2130837573;
        public static final int c00001 = 2130837574;
        public static final int c00002 = 2130837575;
        public static final int c00003 = 2130837576;
        public static final int c00004 = 2130837577;
        public static final int c00005 = 2130837578;
        public static final int c00006 = 2130837579;
        public static final int c00007 = 2130837580;
        public static final int c00008 = 2130837581;
        public static final int c00009 = 2130837582;
        public static final int c00010 = 2130837583;
        public static final int c00011 = 2130837584;
        public static final int c00012 = 2130837585;
        public static final int c00013 = 2130837586;
        public static final int c00014 = 2130837587;
        public static final int c00015 = 2130837588;
        public static final int c00016 = 2130837589;
        public static final int c00017 = 2130837590;
        public static final int c00018 = 2130837591;
        public static final int c00019 = 2130837592;
        public static final int c00020 = 2130837593;
        public static final int c00021 = 2130837594;
        public static final int c00022 = 2130837595;
        public static final int c00023 = 2130837596;
        public static final int c00024 = 2130837597;
        public static final int c00025 = 2130837598;
        public static final int c00026 = 2130837599;
        public static final int c00027 = 2130837600;
        public static final int c00028 = 2130837601;
        public static final int c00029 = 2130837602;
        public static final int cam_click = 2130837603;
        public static final int clip_from_fd_bg_m1 = 2130837604;
        public static final int d00 = 2130837605;
        public static final int d01 = 2130837606;
        public static final int d02 = 2130837607;
        public static final int d03 = 2130837608;
        public static final int d04 = 2130837609;
        public static final int d05 = 2130837610;
        public static final int d06 = 2130837611;
        public static final int d07 = 2130837612;
        public static final int d08 = 2130837613;
        public static final int d09 = 2130837614;
        public static final int e00 = 2130837615;
        public static final int e01 = 2130837616;
        public static final int e02 = 2130837617;
        public static final int e03 = 2130837618;
        public static final int e04 = 2130837619;
        public static final int e05 = 2130837620;
        public static final int e06 = 2130837621;
        public static final int e07 = 2130837622;
        public static final int e08 = 2130837623;
        public static final int e09 = 2130837624;
        public static final int frame_topbar_back1_normal = 2130837625;
        public static final int frame_topbar_back1_press = 2130837626;
        public static final int getbg_out_enter = 2130837627;
        public static final int getbg_out_exit = 2130837628;
        public static final int hello_mainbg = 2130837629;
        public static final int ic_launcher = 2130837630;
        public static final int main_bg = 2130837631;
        public static final int more_botton = 2130837632;
        public static final int pro_backgroup1 = 2130837633;
        public static final int pro_bg = 2130837634;
        public static final int pro_first1 = 2130837635;
        public static final int search_btn_normal = 2130837636;
        public static final int search_btn_pressed = 2130837637;
        public static final int snapshot_browser_cancel_normal = 2130837638;
        public static final int snapshot_browser_cancel_press = 2130837639;
        public static final int tuya_bg_botton = 2130837640;
    }

    public static final class id {
        public static final int action_settings = 2131296307;
        public static final int allopenBtn = 2131296270;
        public static final int allopenBtn2 = 2131296284;
        public static final int anchuiBtn1 = 2131296295;
        public static final int backBtn = 2131296289;
        public static final int backBtn2 = 2131296277;
        public static final int bingerBtn = 2131296261;
        public static final int bottom_btn = 2131296265;
        public static final int bottom_btn1 = 2131296293;
        public static final int checkBtn = 2131296273;
        public static final int chuichuiBtn1 = 2131296296;
        public static final int collectBtn = 2131296280;
        public static final int fjBtn = 2131296301;
        public static final int friendBtn = 2131296271;
        public static final int friendBtn22 = 2131296285;
        public static final int gameBtn = 2131296264;
        public static final int gdBtn = 2131296304;
        public static final int grid_view = 2131296279;
        public static final int groupBtn = 2131296262;
        public static final int gxBtn = 2131296302;
        public static final int img_more = 2131296259;
        public static final int img_yy = 2131296292;
        public static final int linear_btn = 2131296260;
        public static final int linear_btn2 = 2131296278;
        public static final int linear_pro = 2131296298;
        public static final int linear_share = 2131296268;
        public static final int linear_share2 = 2131296282;
        public static final int linear_type = 2131296300;
        public static final int linear_yy = 2131296290;
        public static final int nahanBtn = 2131296266;
        public static final int nahanBtn1 = 2131296297;
        public static final int progress = 2131296299;
        public static final int qcBtn = 2131296303;
        public static final int relative_title = 2131296256;
        public static final int relative_title1 = 2131296286;
        public static final int relative_title2 = 2131296274;
        public static final int resultBtn = 2131296272;
        public static final int saveBtn = 2131296281;
        public static final int sjBtn = 2131296306;
        public static final int tv_godel = 2131296257;
        public static final int tv_godel1 = 2131296287;
        public static final int tv_godel2 = 2131296275;
        public static final int tv_title = 2131296258;
        public static final int tv_title1 = 2131296288;
        public static final int tv_title2 = 2131296276;
        public static final int tv_yy = 2131296291;
        public static final int xgBtn = 2131296305;
        public static final int yaoyaoBtn = 2131296267;
        public static final int yaoyaoBtn1 = 2131296294;
        public static final int yingyongBtn = 2131296263;
        public static final int yyBtn = 2131296269;
        public static final int yyBtn2 = 2131296283;
    }

    public static final class layout {
        public static final int activity_binger = 2130903040;
        public static final int activity_collect = 2130903041;
        public static final int activity_shake = 2130903042;
        public static final int loading = 2130903043;
    }

    public static final class menu {
        public static final int binger = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099650;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
