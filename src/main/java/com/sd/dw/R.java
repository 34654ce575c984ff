package com.sd.dw;

public final class R {
    public static final class color {
        public static final int article_title=0x7f070008;
        public static final int articlecolor=0x7f070007;
        public static final int black=0x7f070003;
        public static final int blue=0x7f07000a;
        public static final int blueback=0x7f070006;
        public static final int cachecolor=0x7f070009;
        public static final int date_color=0x7f070002;
        public static final int gold=0x7f070005;
        public static final int gray=0x7f070004;
        public static final int green=0x7f07000b;
        public static final int grey=0x7f07000e;
        public static final int level_eight_color=0x7f070019;
        public static final int level_five_color=0x7f070016;
        public static final int level_four_color=0x7f070015;
        public static final int level_nine_color=0x7f07001a;
        public static final int level_one_color=0x7f070012;
        public static final int level_seven_color=0x7f070018;
        public static final int level_six_color=0x7f070017;
        public static final int level_ten_color=0x7f07001b;
        public static final int level_three_color=0x7f070014;
        public static final int level_two_color=0x7f070013;
        public static final int ltblue=0x7f070010;
        public static final int ltgreen=0x7f07000c;
        public static final int ltgrey=0x7f07000f;
        public static final int orange=0x7f070000;
        public static final int paleblue=0x7f070011;
        public static final int transparent=0x7f070001;
        public static final int white=0x7f07000d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int about_sel=0x7f020000;
        public static final int blank_black=0x7f020001;
        public static final int blank_white=0x7f020002;
        public static final int camera=0x7f020003;
        public static final int camera_pressed=0x7f020004;
        public static final int camera_sel=0x7f020005;
        public static final int clouds=0x7f020006;
        public static final int gear=0x7f020007;
        public static final int gear_pressed=0x7f020008;
        public static final int help_sel=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int info=0x7f02000c;
        public static final int info_pressed=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int pause=0x7f02000f;
        public static final int pause_pressed=0x7f020010;
        public static final int pause_sel=0x7f020011;
        public static final int phone=0x7f020012;
        public static final int phone_pressed=0x7f020013;
        public static final int photo1=0x7f020014;
        public static final int photo10=0x7f020015;
        public static final int photo11=0x7f020016;
        public static final int photo2=0x7f020017;
        public static final int photo3=0x7f020018;
        public static final int photo4=0x7f020019;
        public static final int photo5=0x7f02001a;
        public static final int photo6=0x7f02001b;
        public static final int photo7=0x7f02001c;
        public static final int photo8=0x7f02001d;
        public static final int photo9=0x7f02001e;
        public static final int pic_sel=0x7f02001f;
        public static final int play=0x7f020020;
        public static final int play_pressed=0x7f020021;
        public static final int play_sel=0x7f020022;
        public static final int pref_sel=0x7f020023;
        public static final int progressbar=0x7f020024;
        public static final int question=0x7f020025;
        public static final int question_pressed=0x7f020026;
        public static final int use1=0x7f020027;
        public static final int use10=0x7f020028;
        public static final int use2=0x7f020029;
        public static final int use3=0x7f02002a;
        public static final int use4=0x7f02002b;
        public static final int use5=0x7f02002c;
        public static final int use7=0x7f02002d;
        public static final int use8=0x7f02002e;
        public static final int use9=0x7f02002f;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b0014;
        public static final int action_settings=0x7f0b002b;
        public static final int cancelButton=0x7f0b0013;
        public static final int cancel_button=0x7f0b0010;
        public static final int color_picker_view=0x7f0b000c;
        public static final int current_colors=0x7f0b0011;
        public static final int iconImage=0x7f0b0015;
        public static final int intro=0x7f0b0016;
        public static final int new_color_panel=0x7f0b000e;
        public static final int okButton=0x7f0b0012;
        public static final int ok_button=0x7f0b000f;
        public static final int old_color_panel=0x7f0b000d;
        public static final int strobeCtrlTitle=0x7f0b001c;
        public static final int songTitle=0x7f0b0001;
        public static final int logoImage=0x7f0b0000;
        public static final int songPic=0x7f0b0002;
        public static final int playBtn=0x7f0b0003;
        public static final int pauseBtn=0x7f0b0004;
        public static final int prefBtn=0x7f0b0005;
        public static final int cameraStrobeBtn=0x7f0b0006;
        public static final int aboutBtn=0x7f0b0008;
        public static final int helpBtn=0x7f0b0009;
        public static final int progressText=0x7f0b000a;
        public static final int seekbar=0x7f0b000b;
        public static final int picStrobeBtn=0x7f0b0007;
        public static final int image=0x7f0b0017;
        public static final int msg=0x7f0b0018;
        public static final int okBtn=0x7f0b0019;
        public static final int resetBtn=0x7f0b001a;
        public static final int randomBtn=0x7f0b001b;
        public static final int levelOneBtn=0x7f0b001d;
        public static final int levelTwoBtn=0x7f0b001e;
        public static final int levelThreeBtn=0x7f0b001f;
        public static final int levelFourBtn=0x7f0b0020;
        public static final int levelFiveBtn=0x7f0b0021;
        public static final int levelSixBtn=0x7f0b0022;
        public static final int levelSevenBtn=0x7f0b0023;
        public static final int levelEightBtn=0x7f0b0024;
        public static final int levelNineBtn=0x7f0b0025;
        public static final int levelTenBtn=0x7f0b0026;
        public static final int cameraStrobeBox=0x7f0b0028;
        public static final int picStrobeBox=0x7f0b0029;
        public static final int showStrobeIconsBox=0x7f0b0027;
        public static final int backChangeBox=0x7f0b002a;
    }
    public static final class layout {
        public static final int activity_color_picker=0x7f030002;
        public static final int active_dream=0x7f030000;
        public static final int dialog_color_picker=0x7f030003;
        public static final int dream_about=0x7f030004;
        public static final int dream_help=0x7f030005;
        public static final int dream_prefs=0x7f030006;
    }
    public static final class menu {
        public static final int dream_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f060005;
        public static final int about_text=0x7f060012;
        public static final int app_name=0x7f060000;
        public static final int back_change=0x7f06001b;
        public static final int camera_strobe_off=0x7f060015;
        public static final int camera_strobe_on=0x7f060014;
        public static final int cancel_prompt=0x7f06002e;
        public static final int cancel_text=0x7f060004;
        public static final int enable_audio=0x7f06001a;
        public static final int enable_camera_strobe=0x7f060018;
        public static final int enable_phone_strobe=0x7f060019;
        public static final int expired_msg=0x7f060028;
        public static final int hello_world=0x7f060006;
        public static final int help=0x7f060007;
        public static final int hide_strobe_icons=0x7f06001d;
        public static final int info_prompt=0x7f060029;
        public static final int level_colors=0x7f06001c;
        public static final int level_eight=0x7f060025;
        public static final int level_five=0x7f060022;
        public static final int level_four=0x7f060021;
        public static final int level_nine=0x7f060026;
        public static final int level_one=0x7f06001e;
        public static final int level_seven=0x7f060024;
        public static final int level_six=0x7f060023;
        public static final int level_ten=0x7f060027;
        public static final int level_three=0x7f060020;
        public static final int level_two=0x7f06001f;
        public static final int menu_settings=0x7f060008;
        public static final int newColor=0x7f060002;
        public static final int no_camera=0x7f060009;
        public static final int no_flash=0x7f06000a;
        public static final int no_prompt=0x7f06002c;
        public static final int ok_prompt=0x7f06002d;
        public static final int ok_text=0x7f060003;
        public static final int oldColor=0x7f060001;
        public static final int phone_strobe_off=0x7f060017;
        public static final int phone_strobe_on=0x7f060016;
        public static final int prefs_title=0x7f060011;
        public static final int press_play_to_start=0x7f06000e;
        public static final int prompt=0x7f06000b;
        public static final int random_text=0x7f06000f;
        public static final int reset_text=0x7f060010;
        public static final int strobe_ctrl=0x7f060013;
        public static final int unable_to_get_camera_params=0x7f06000d;
        public static final int unable_to_open_camera=0x7f06000c;
        public static final int warning_msg=0x7f06002f;
        public static final int warning_prompt=0x7f06002a;
        public static final int yes_prompt=0x7f06002b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int main=0x7f040000;
    }
}
