package de.milavel.wallpaperengine;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int black_white=0x7f020000;
        public static final int color_all=0x7f020002;
        public static final int facebook=0x7f020003;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int infobox=0x7f020007;
        public static final int myadd=0x7f020008;
        public static final int news_1=0x7f020009;
        public static final int playstore=0x7f02000a;
        public static final int set_wallpaper=0x7f02000b;
    }
    public static final class id {
        public static final int Button_Facebook=0x7f080006;
        public static final int Button_Google_Play=0x7f080007;
        public static final int Button_News=0x7f080005;
        public static final int Button_Set_wallpaper=0x7f080004;
        public static final int RelativeLayout1=0x7f080008;
        public static final int TextView01=0x7f080002;
        public static final int button_My_Add=0x7f080009;
        public static final int button_info_ok=0x7f08002f;
        public static final int color_all=0x7f080028;
        public static final int color_bg=0x7f080027;
        public static final int def_color=0x7f08002b;
        public static final int imageView1=0x7f080000;
        public static final int linearLayout1=0x7f080029;
        public static final int linearLayout2=0x7f08002c;
        public static final int scrollView1=0x7f080003;
        public static final int select_color=0x7f08002a;
        public static final int textView1=0x7f080001;
        public static final int textView_info_text=0x7f08002e;
        public static final int textView_info_titel=0x7f08002d;
    }
    public static final class layout {
        public static final int activity_launcher=0x7f030000;
        public static final int colorpicker=0x7f030002;
        public static final int infodialog=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050005;
        public static final int info_dialog_info=0x7f050000;
        public static final int info_dialog_ok=0x7f050001;
        public static final int livewallpaper=0x7f050006;
        public static final int settings_bg_color_confirm=0x7f050003;
        public static final int settings_bg_color_dialog=0x7f050004;
        public static final int settings_default_color_confirm=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
