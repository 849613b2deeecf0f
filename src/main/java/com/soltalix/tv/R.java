package com.soltalix.tv;

public final class R {
    public static final class array {
        public static final int settingsGoupList=0x7f050000;
        public static final int settingsList=0x7f050001;
        public static final int settingsNetworkList=0x7f050002;
    }
    public static final class attr {
        public static final int imageHeight=0x7f010001;
        public static final int imageReflectionRatio=0x7f010004;
        public static final int imageWidth=0x7f010000;
        public static final int reflectionGap=0x7f010003;
        public static final int withReflection=0x7f010002;
        public static final int state_default=0x7f010005;
        public static final int state_selected=0x7f010006;
    }
    public static final class bool {
        public static final int isTablet=0x7f080000;
    }
    public static final class color {
        public static final int black=0x7f090000;
        public static final int black50=0x7f090001;
        public static final int blue=0x7f090002;
        public static final int blue2=0x7f090003;
        public static final int blue3=0x7f090004;
        public static final int dkblue=0x7f090005;
        public static final int dkgray=0x7f090006;
        public static final int gray=0x7f090007;
        public static final int gray_bar=0x7f090008;
        public static final int green=0x7f090009;
        public static final int player_controller=0x7f09000a;
        public static final int qianlan=0x7f09000b;
        public static final int red=0x7f09000c;
        public static final int sure=0x7f09000d;
        public static final int transparent=0x7f09000e;
        public static final int transparent_=0x7f09000f;
        public static final int transparent_color=0x7f090010;
        public static final int white=0x7f090011;
        public static final int yellow=0x7f090012;
    }
    public static final class drawable {
        public static final int about_setting=0x7f020000;
        public static final int alarm_white=0x7f020001;
        public static final int alarm_yellow=0x7f020002;
        public static final int allow=0x7f020003;
        public static final int allow_1=0x7f020004;
        public static final int allow_2=0x7f020005;
        public static final int allow_3=0x7f020006;
        public static final int allow_down=0x7f020007;
        public static final int android=0x7f020008;
        public static final int arrow=0x7f020009;
        public static final int arrow_downward=0x7f02000a;
        public static final int arrow_left=0x7f02000b;
        public static final int arrow_right=0x7f02000c;
        public static final int back1=0x7f02000d;
        public static final int back1a=0x7f02000e;
        public static final int back_btn=0x7f02000f;
        public static final int back_btn_=0x7f020010;
        public static final int back_btn_over=0x7f020011;
        public static final int back_transparent=0x7f020012;
        public static final int bar1=0x7f020013;
        public static final int bar2=0x7f020014;
        public static final int bg=0x7f020015;
        public static final int bg_pattern=0x7f020016;
        public static final int bgbar=0x7f020017;
        public static final int blue_line=0x7f020018;
        public static final int board=0x7f020019;
        public static final int board_land=0x7f02001a;
        public static final int border=0x7f02001b;
        public static final int border_white=0x7f02001c;
        public static final int boyabo=0x7f02001d;
        public static final int btn1=0x7f02001e;
        public static final int btn2=0x7f02001f;
        public static final int btn3=0x7f020020;
        public static final int btn4=0x7f020021;
        public static final int btn5=0x7f020022;
        public static final int btn6=0x7f020023;
        public static final int btn7=0x7f020024;
        public static final int btn8=0x7f020025;
        public static final int btn_btn=0x7f020026;
        public static final int btn_toggle=0x7f020027;
        public static final int button=0x7f020028;
        public static final int button2=0x7f020029;
        public static final int button_rollover=0x7f02002a;
        public static final int ca_btn=0x7f02002b;
        public static final int ca_btna=0x7f02002c;
        public static final int cancel2=0x7f02002d;
        public static final int cate=0x7f02002e;
        public static final int channel1_btn=0x7f02002f;
        public static final int channel2_btn=0x7f020030;
        public static final int checkbox=0x7f020031;
        public static final int click_box=0x7f020032;
        public static final int click_box_select=0x7f020033;
        public static final int click_boxa=0x7f020034;
        public static final int click_image_selector=0x7f020035;
        public static final int close=0x7f020036;
        public static final int cmlogo=0x7f020037;
        public static final int content_bar=0x7f020038;
        public static final int content_bar_bg=0x7f020039;
        public static final int custom_dialog_theme=0x7f02003a;
        public static final int detail_play_btn=0x7f02003b;
        public static final int edit=0x7f02003c;
        public static final int edit2=0x7f02003d;
        public static final int extend_btn=0x7f02003e;
        public static final int fav_bg=0x7f02003f;
        public static final int fav_detail_bg=0x7f020040;
        public static final int fav_icon0=0x7f020041;
        public static final int fav_icon1=0x7f020042;
        public static final int fav_icon2=0x7f020043;
        public static final int fav_icon3=0x7f020044;
        public static final int fav_icon4=0x7f020045;
        public static final int fav_icon5=0x7f020046;
        public static final int fav_icon6=0x7f020047;
        public static final int fav_pic_bg=0x7f020048;
        public static final int footer_bar=0x7f020049;
        public static final int footer_bar_grabber=0x7f02004a;
        public static final int footer_icon0=0x7f02004b;
        public static final int footer_icon0_over=0x7f02004c;
        public static final int footer_icon1=0x7f02004d;
        public static final int footer_icon1_over=0x7f02004e;
        public static final int footer_icon2=0x7f02004f;
        public static final int footer_icon2_over=0x7f020050;
        public static final int footer_icon_highlight=0x7f020051;
        public static final int footer_icon_lock=0x7f020052;
        public static final int footer_icon_unlock=0x7f020053;
        public static final int forgetpass_bg=0x7f020054;
        public static final int free_register=0x7f020055;
        public static final int free_register_rollover=0x7f020056;
        public static final int gray_dot=0x7f020057;
        public static final int gray_transparent=0x7f020058;
        public static final int highlight=0x7f020059;
        public static final int highlight1=0x7f02005a;
        public static final int highlight2=0x7f02005b;
        public static final int home=0x7f02005c;
        public static final int home_icon0=0x7f02005d;
        public static final int home_icon0_red=0x7f02005e;
        public static final int home_icon1=0x7f02005f;
        public static final int home_icon10=0x7f020060;
        public static final int home_icon11=0x7f020061;
        public static final int home_icon1_red=0x7f020062;
        public static final int home_icon2=0x7f020063;
        public static final int home_icon3=0x7f020064;
        public static final int home_icon4=0x7f020065;
        public static final int home_icon5=0x7f020066;
        public static final int home_icon6=0x7f020067;
        public static final int home_icon7=0x7f020068;
        public static final int home_icon8=0x7f020069;
        public static final int home_icon9=0x7f02006a;
        public static final int home_progress_small=0x7f02006b;
        public static final int homea=0x7f02006c;
        public static final int ic_action_search=0x7f02006d;
        public static final int ic_launcher=0x7f02006e;
        public static final int icon1_red=0x7f02006f;
        public static final int icon2_red=0x7f020070;
        public static final int icon_movie=0x7f020071;
        public static final int icon_tv=0x7f020072;
        public static final int line=0x7f020073;
        public static final int line1=0x7f020074;
        public static final int line2=0x7f020075;
        public static final int line3=0x7f020076;
        public static final int list_bg=0x7f020077;
        public static final int list_btn=0x7f020078;
        public static final int list_btn_=0x7f020079;
        public static final int list_btn_over=0x7f02007a;
        public static final int live=0x7f02007b;
        public static final int live_bar_btn1=0x7f02007c;
        public static final int live_bar_btn2=0x7f02007d;
        public static final int live_bar_btn3=0x7f02007e;
        public static final int live_bar_btn4=0x7f02007f;
        public static final int live_bar_btn5=0x7f020080;
        public static final int live_btn1=0x7f020081;
        public static final int live_btn1a=0x7f020082;
        public static final int loading_box=0x7f020083;
        public static final int loading_box2=0x7f020084;
        public static final int loading_home=0x7f020085;
        public static final int loading_icon_mobile=0x7f020086;
        public static final int lock=0x7f020087;
        public static final int login=0x7f020088;
        public static final int login_btn=0x7f020089;
        public static final int login_btn_l=0x7f02008a;
        public static final int login_button=0x7f02008b;
        public static final int login_l=0x7f02008c;
        public static final int login_rollover=0x7f02008d;
        public static final int login_rollover_l=0x7f02008e;
        public static final int logo0=0x7f02008f;
        public static final int logo1=0x7f020090;
        public static final int logo2=0x7f020091;
        public static final int logo3=0x7f020092;
        public static final int logo4=0x7f020093;
        public static final int logo5=0x7f020094;
        public static final int logo6=0x7f020095;
        public static final int logo7=0x7f020096;
        public static final int logo_utv=0x7f020097;
        public static final int logout=0x7f020098;
        public static final int logout_btn=0x7f020099;
        public static final int logout_btn_=0x7f02009a;
        public static final int logout_rollover=0x7f02009b;
        public static final int main_btn1=0x7f02009c;
        public static final int main_btn1_=0x7f02009d;
        public static final int main_btn1a=0x7f02009e;
        public static final int main_btn2=0x7f02009f;
        public static final int main_btn2_=0x7f0200a0;
        public static final int main_btn2a=0x7f0200a1;
        public static final int main_btn3=0x7f0200a2;
        public static final int main_btn3_=0x7f0200a3;
        public static final int main_btn3a=0x7f0200a4;
        public static final int main_btn4=0x7f0200a5;
        public static final int main_btn4_=0x7f0200a6;
        public static final int main_btn4a=0x7f0200a7;
        public static final int my_custom_background=0x7f0200a8;
        public static final int noti_setting=0x7f0200a9;
        public static final int open=0x7f0200aa;
        public static final int pic1=0x7f0200ab;
        public static final int play=0x7f0200ac;
        public static final int play_background=0x7f0200ad;
        public static final int play_btn=0x7f0200ae;
        public static final int play_btn_a=0x7f0200af;
        public static final int play_button=0x7f0200b0;
        public static final int play_photo0=0x7f0200b1;
        public static final int play_photo1=0x7f0200b2;
        public static final int play_photo2=0x7f0200b3;
        public static final int program_setting=0x7f0200b4;
        public static final int progress_small=0x7f0200b5;
        public static final int progress_vertical=0x7f0200b6;
        public static final int purchase=0x7f0200b7;
        public static final int purchase_btn=0x7f0200b8;
        public static final int purchase_rollover=0x7f0200b9;
        public static final int red=0x7f0200ba;
        public static final int reg_btna=0x7f0200bb;
        public static final int register_btn=0x7f0200bc;
        public static final int register_btn_l=0x7f0200bd;
        public static final int register_button=0x7f0200be;
        public static final int register_long=0x7f0200bf;
        public static final int register_long_rollover=0x7f0200c0;
        public static final int right_menu=0x7f0200c1;
        public static final int seek_thumb=0x7f0200c2;
        public static final int seek_thumb_normal=0x7f0200c3;
        public static final int seek_thumb_pressed=0x7f0200c4;
        public static final int seek_thumb_selected=0x7f0200c5;
        public static final int sellrecord_icon=0x7f0200c6;
        public static final int sellrecord_icon_bg=0x7f0200c7;
        public static final int setting_bg=0x7f0200c8;
        public static final int setting_bg1=0x7f0200c9;
        public static final int setting_bg2=0x7f0200ca;
        public static final int setting_btn=0x7f0200cb;
        public static final int setting_icon_horizontal=0x7f0200cc;
        public static final int settingbutton=0x7f0200cd;
        public static final int settingbutton_rollover=0x7f0200ce;
        public static final int shape_roundcornered=0x7f0200cf;
        public static final int sound1=0x7f0200d0;
        public static final int sound2=0x7f0200d1;
        public static final int sound3=0x7f0200d2;
        public static final int sound4=0x7f0200d3;
        public static final int sound5=0x7f0200d4;
        public static final int sound_bg=0x7f0200d5;
        public static final int sound_line=0x7f0200d6;
        public static final int sound_line2=0x7f0200d7;
        public static final int sub_bg=0x7f0200d8;
        public static final int sure_btn=0x7f0200d9;
        public static final int tab_bg_0_selected=0x7f0200da;
        public static final int tab_bg_0_selector=0x7f0200db;
        public static final int tab_bg_0_unselected=0x7f0200dc;
        public static final int tab_bg_1_selected=0x7f0200dd;
        public static final int tab_bg_1_selector=0x7f0200de;
        public static final int tab_bg_1_unselected=0x7f0200df;
        public static final int tab_bg_2_selected=0x7f0200e0;
        public static final int tab_bg_2_selector=0x7f0200e1;
        public static final int tab_bg_2_unselected=0x7f0200e2;
        public static final int tab_bg_3_selected=0x7f0200e3;
        public static final int tab_bg_3_selector=0x7f0200e4;
        public static final int tab_bg_3_unselected=0x7f0200e5;
        public static final int tab_button_fav=0x7f0200e6;
        public static final int tab_button_fav_rollover=0x7f0200e7;
        public static final int tab_button_home=0x7f0200e8;
        public static final int tab_button_home_rollover=0x7f0200e9;
        public static final int tab_button_settings=0x7f0200ea;
        public static final int tab_button_settings_rollover=0x7f0200eb;
        public static final int tab_button_type=0x7f0200ec;
        public static final int tab_button_type_rollover=0x7f0200ed;
        public static final int tabbtn=0x7f0200ee;
        public static final int tabbtn1=0x7f0200ef;
        public static final int tabbtn2=0x7f0200f0;
        public static final int tabbtn3=0x7f0200f1;
        public static final int tabbtn4=0x7f0200f2;
        public static final int tabbtn5=0x7f0200f3;
        public static final int tabbtn6=0x7f0200f4;
        public static final int tabbtn7=0x7f0200f5;
        public static final int tabbtn8=0x7f0200f6;
        public static final int tabbtn_=0x7f0200f7;
        public static final int tabbtn__=0x7f0200f8;
        public static final int tabbtn_a=0x7f0200f9;
        public static final int tabbtn_bg=0x7f0200fa;
        public static final int tar_bar=0x7f0200fb;
        public static final int textcolor=0x7f0200fc;
        public static final int textcolor_white=0x7f0200fd;
        public static final int time_allow=0x7f0200fe;
        public static final int time_allow2=0x7f0200ff;
        public static final int time_bg=0x7f020100;
        public static final int time_bg_=0x7f020101;
        public static final int time_bg_over=0x7f020102;
        public static final int time_red_bg=0x7f020103;
        public static final int time_red_bg_=0x7f020104;
        public static final int title1=0x7f020105;
        public static final int title2=0x7f020106;
        public static final int tv_line=0x7f020107;
        public static final int user_setting=0x7f020108;
        public static final int vod_highlight=0x7f020109;
        public static final int white_dot=0x7f02010a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int login_font_size=0x7f070002;
        public static final int padding_extralarge=0x7f070006;
        public static final int padding_large=0x7f070003;
        public static final int padding_medium=0x7f070004;
        public static final int padding_medlarge=0x7f070007;
        public static final int padding_small=0x7f070005;
        public static final int padding_zero=0x7f070008;
    }
    public static final class id {
        public static final int DownloadProgressText=0x7f0d0025;
        public static final int FrameLayout1=0x7f0d0038;
        public static final int ImageButton01=0x7f0d0012;
        public static final int ImageButton02=0x7f0d0014;
        public static final int ImageButton03=0x7f0d0016;
        public static final int ImageButton04=0x7f0d001c;
        public static final int ImageButton05=0x7f0d0018;
        public static final int ImageButton06=0x7f0d001a;
        public static final int ImageButton09=0x7f0d001e;
        public static final int ImageButton_01=0x7f0d0007;
        public static final int ImageButton_02=0x7f0d009e;
        public static final int ImageButton_03=0x7f0d00a2;
        public static final int ImageView01=0x7f0d0049;
        public static final int ImageView02=0x7f0d0051;
        public static final int ImageView03=0x7f0d0052;
        public static final int ImageView04=0x7f0d00a1;
        public static final int LinearLayout01=0x7f0d0085;
        public static final int LinearLayout02=0x7f0d002e;
        public static final int LinearLayout1=0x7f0d0053;
        public static final int LinearLayout2=0x7f0d008d;
        public static final int MyListItem=0x7f0d000b;
        public static final int Progress=0x7f0d0024;
        public static final int ProgressLayout=0x7f0d0022;
        public static final int ProgressText=0x7f0d0026;
        public static final int RelativeLayout1=0x7f0d0028;
        public static final int SeekBar01=0x7f0d0087;
        public static final int TextView01=0x7f0d000e;
        public static final int TextView02=0x7f0d0099;
        public static final int TextView04=0x7f0d002f;
        public static final int TextView05=0x7f0d0033;
        public static final int TextView06=0x7f0d0048;
        public static final int TextView07=0x7f0d009d;
        public static final int TextView08=0x7f0d00a0;
        public static final int actor=0x7f0d003d;
        public static final int autoComplete=0x7f0d0005;
        public static final int back=0x7f0d00ad;
        public static final int backbutton=0x7f0d0006;
        public static final int bg=0x7f0d001f;
        public static final int bottom_bar=0x7f0d0098;
        public static final int button1=0x7f0d0004;
        public static final int button2=0x7f0d0076;
        public static final int buttonlay=0x7f0d00ae;
        public static final int buy_button=0x7f0d0069;
        public static final int buy_history=0x7f0d0083;
        public static final int ca_click=0x7f0d0084;
        public static final int ca_num=0x7f0d006c;
        public static final int cancel=0x7f0d0072;
        public static final int cancel_button=0x7f0d00a8;
        public static final int change_pw_click=0x7f0d0082;
        public static final int channel=0x7f0d002d;
        public static final int channel_image=0x7f0d008f;
        public static final int channel_scroll=0x7f0d0050;
        public static final int content=0x7f0d0044;
        public static final int contentTitleFrame=0x7f0d008b;
        public static final int coverFlow=0x7f0d00ac;
        public static final int date=0x7f0d0010;
        public static final int date_text=0x7f0d0095;
        public static final int dec=0x7f0d000a;
        public static final int desc=0x7f0d000c;
        public static final int director=0x7f0d003c;
        public static final int duration=0x7f0d003f;
        public static final int editText1=0x7f0d006e;
        public static final int editText2=0x7f0d006f;
        public static final int editText3=0x7f0d0070;
        public static final int editText4=0x7f0d0071;
        public static final int extend_btn=0x7f0d0046;
        public static final int extend_layout=0x7f0d0047;
        public static final int forgetPassword=0x7f0d0066;
        public static final int frameLayout1=0x7f0d0023;
        public static final int genre_name=0x7f0d003b;
        public static final int gridView1=0x7f0d004a;
        public static final int hListview=0x7f0d0090;
        public static final int header_news_page_point=0x7f0d004e;
        public static final int header_news_pager=0x7f0d004d;
        public static final int highlight1=0x7f0d007b;
        public static final int highlight2=0x7f0d007a;
        public static final int highlight3=0x7f0d0079;
        public static final int home=0x7f0d00af;
        public static final int horizontalScrollView1=0x7f0d004f;
        public static final int hot_channel=0x7f0d0032;
        public static final int icon=0x7f0d0036;
        public static final int image=0x7f0d0035;
        public static final int imageButton1=0x7f0d0011;
        public static final int imageTitle=0x7f0d0039;
        public static final int imageView1=0x7f0d000f;
        public static final int imageView10=0x7f0d001d;
        public static final int imageView2=0x7f0d000d;
        public static final int imageView3=0x7f0d0013;
        public static final int imageView4=0x7f0d0015;
        public static final int imageView5=0x7f0d001b;
        public static final int imageView6=0x7f0d0017;
        public static final int imageView7=0x7f0d0019;
        public static final int imageView8=0x7f0d0078;
        public static final int imageView9=0x7f0d0077;
        public static final int img=0x7f0d0008;
        public static final int img1=0x7f0d009b;
        public static final int img2=0x7f0d009c;
        public static final int img3=0x7f0d009f;
        public static final int lan_setting=0x7f0d007e;
        public static final int left_btn=0x7f0d0094;
        public static final int line=0x7f0d005f;
        public static final int linearLayout04=0x7f0d0043;
        public static final int liner=0x7f0d002b;
        public static final int linerlayout=0x7f0d009a;
        public static final int listView1=0x7f0d0060;
        public static final int list_btn=0x7f0d008c;
        public static final int list_relative=0x7f0d002a;
        public static final int llBlankAd=0x7f0d00ab;
        public static final int llbox_buttons=0x7f0d00a7;
        public static final int loading=0x7f0d004b;
        public static final int loadingView=0x7f0d0002;
        public static final int loadingView_=0x7f0d0093;
        public static final int lock=0x7f0d0037;
        public static final int login=0x7f0d00a5;
        public static final int login_page=0x7f0d005a;
        public static final int loginbutton=0x7f0d005c;
        public static final int logo=0x7f0d00a4;
        public static final int logoutbutton=0x7f0d0067;
        public static final int m_time_label=0x7f0d00b1;
        public static final int mainLayout=0x7f0d0057;
        public static final int menu_settings=0x7f0d00b5;
        public static final int new_channel=0x7f0d0031;
        public static final int no_payment_text=0x7f0d006a;
        public static final int passwordTest=0x7f0d005b;
        public static final int play=0x7f0d008e;
        public static final int play_btn=0x7f0d0042;
        public static final int playnum=0x7f0d0041;
        public static final int previewbar=0x7f0d00b3;
        public static final int previewtext=0x7f0d00b4;
        public static final int progressBar1=0x7f0d0003;
        public static final int progressbar=0x7f0d004c;
        public static final int published=0x7f0d0040;
        public static final int regist=0x7f0d00aa;
        public static final int register=0x7f0d006d;
        public static final int registerbutton=0x7f0d0068;
        public static final int res_layout=0x7f0d00a9;
        public static final int reset=0x7f0d005d;
        public static final int retrieve=0x7f0d006b;
        public static final int right_btn=0x7f0d0097;
        public static final int script=0x7f0d003e;
        public static final int scroll=0x7f0d00a3;
        public static final int scrollView1=0x7f0d0029;
        public static final int scrollcontaniner=0x7f0d0092;
        public static final int sec_dialog_login_not_firstcheckBox=0x7f0d00a6;
        public static final int settings_menu=0x7f0d0030;
        public static final int settings_network=0x7f0d007f;
        public static final int sound_down=0x7f0d0088;
        public static final int sound_top=0x7f0d0086;
        public static final int splashView=0x7f0d0000;
        public static final int splashWrapper=0x7f0d0089;
        public static final int stationLayout=0x7f0d008a;
        public static final int subtitleView=0x7f0d0027;
        public static final int sure=0x7f0d0020;
        public static final int surface=0x7f0d00b2;
        public static final int surfaceview=0x7f0d0021;
        public static final int tabellist=0x7f0d0034;
        public static final int tab_button_fav=0x7f0d0055;
        public static final int tab_button_settings=0x7f0d0056;
        public static final int tab_button_type=0x7f0d0054;
        public static final int tabsLayout=0x7f0d0058;
        public static final int text=0x7f0d005e;
        public static final int textView1=0x7f0d0001;
        public static final int textView11=0x7f0d007c;
        public static final int textView2=0x7f0d0045;
        public static final int textView3=0x7f0d0061;
        public static final int textView4=0x7f0d0062;
        public static final int textView5=0x7f0d0064;
        public static final int textView6=0x7f0d0065;
        public static final int textView7=0x7f0d007d;
        public static final int textview02=0x7f0d0074;
        public static final int textview03=0x7f0d0075;
        public static final int time=0x7f0d00b0;
        public static final int title=0x7f0d0009;
        public static final int title_channel=0x7f0d002c;
        public static final int toggleButton1=0x7f0d0059;
        public static final int userName=0x7f0d0081;
        public static final int user_id_text=0x7f0d0080;
        public static final int usernameTest=0x7f0d0063;
        public static final int vanGallery1=0x7f0d0091;
        public static final int versionname=0x7f0d0073;
        public static final int videopannel=0x7f0d003a;
        public static final int week_text=0x7f0d0096;
    }
    public static final class integer {
        public static final int Line_1=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int activity_splash_screen=0x7f040001;
        public static final int autocomplete=0x7f040002;
        public static final int back_video_layout=0x7f040003;
        public static final int channel_gallery_item_layout=0x7f040004;
        public static final int channel_gallery_layout=0x7f040005;
        public static final int channel_list_cell=0x7f040006;
        public static final int channel_list_header_cell=0x7f040007;
        public static final int contorl_video_layout=0x7f040008;
        public static final int contorl_volume_layout=0x7f040009;
        public static final int coverflow_gallery_layout=0x7f04000a;
        public static final int custom_dialog=0x7f04000b;
        public static final int dianbo=0x7f04000c;
        public static final int fav_activity=0x7f04000d;
        public static final int fav_channel_gallery=0x7f04000e;
        public static final int fav_channel_list_cell=0x7f04000f;
        public static final int fav_detail_activity=0x7f040010;
        public static final int fav_list_activity=0x7f040011;
        public static final int fav_list_cell=0x7f040012;
        public static final int footer=0x7f040013;
        public static final int forgot_pass=0x7f040014;
        public static final int fv_footer=0x7f040015;
        public static final int gallery_item_layout=0x7f040016;
        public static final int grid_list_cell=0x7f040017;
        public static final int header_page=0x7f040018;
        public static final int home=0x7f040019;
        public static final int home_progress=0x7f04001a;
        public static final int listview_foot=0x7f04001b;
        public static final int live_btn_layout=0x7f04001c;
        public static final int live_video_tabel_layout=0x7f04001d;
        public static final int maintab_activity=0x7f04001e;
        public static final int maintabhost_activity=0x7f04001f;
        public static final int maintabhost_tab_0=0x7f040020;
        public static final int maintabhost_tab_1=0x7f040021;
        public static final int maintabhost_tab_2=0x7f040022;
        public static final int maintabhost_tab_3=0x7f040023;
        public static final int network_list_cell=0x7f040024;
        public static final int reset_pass=0x7f040025;
        public static final int setting_buy_cell=0x7f040026;
        public static final int setting_list_cell=0x7f040027;
        public static final int settings_activity=0x7f040028;
        public static final int settingspanel_buy_history=0x7f040029;
        public static final int settingspanel_ca=0x7f04002a;
        public static final int settingspanel_forgot_pass=0x7f04002b;
        public static final int settingspanel_reset_pass=0x7f04002c;
        public static final int settingspanelabout_activity=0x7f04002d;
        public static final int settingspanelnotify_activity=0x7f04002e;
        public static final int settingspanelprogram=0x7f04002f;
        public static final int settingspanelprogram_activity=0x7f040030;
        public static final int settingspaneluser_activity=0x7f040031;
        public static final int settingspaneluserlogin_activity=0x7f040032;
        public static final int small_list_item_1=0x7f040033;
        public static final int sound_control=0x7f040034;
        public static final int splash_activity=0x7f040035;
        public static final int stationpanel_activity=0x7f040036;
        public static final int stationpanelmain_activity=0x7f040037;
        public static final int timetable_activity=0x7f040038;
        public static final int timetable_cell=0x7f040039;
        public static final int timetable_cell2=0x7f04003a;
        public static final int timetable_detail_cell=0x7f04003b;
        public static final int tvchannel2_layout=0x7f04003c;
        public static final int tvchannel_layout=0x7f04003d;
        public static final int userlogin_activity=0x7f04003e;
        public static final int video_coverflow=0x7f04003f;
        public static final int video_coverflow_detail=0x7f040040;
        public static final int video_livetable_detail_cell=0x7f040041;
        public static final int video_progress=0x7f040042;
        public static final int video_tabel_layout=0x7f040043;
        public static final int video_timetable_detail=0x7f040044;
        public static final int video_timetable_detail_cell=0x7f040045;
        public static final int videoplayer_activity=0x7f040046;
        public static final int vod_channel_cell=0x7f040047;
        public static final int vod_channel_gallery_layout=0x7f040048;
        public static final int vod_contorl_video_layout=0x7f040049;
        public static final int vod_video_tabel_layout=0x7f04004a;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
        public static final int settingspaneluser_activity=0x7f0c0001;
        public static final int settingspaneluserlogin_activity=0x7f0c0002;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f060000;
        public static final int about_setting=0x7f060001;
        public static final int ac_setting=0x7f060002;
        public static final int allow=0x7f060003;
        public static final int allow3G=0x7f060004;
        public static final int app_name=0x7f060005;
        public static final int app_setting=0x7f060006;
        public static final int app_version=0x7f060007;
        public static final int archive=0x7f060008;
        public static final int back=0x7f060009;
        public static final int buffering=0x7f06000a;
        public static final int busy=0x7f06000b;
        public static final int buy=0x7f06000c;
        public static final int cancel=0x7f06000d;
        public static final int cannot_play_video=0x7f06000e;
        public static final int caution=0x7f06000f;
        public static final int ch_521=0x7f060010;
        public static final int ch_522=0x7f060011;
        public static final int ch_523=0x7f060012;
        public static final int ch_524=0x7f060013;
        public static final int ch_525=0x7f060014;
        public static final int ch_526=0x7f060015;
        public static final int ch_527=0x7f060016;
        public static final int ch_528=0x7f060017;
        public static final int ch_no_epg=0x7f060018;
        public static final int ch_no_vod=0x7f060019;
        public static final int channel=0x7f06001a;
        public static final int channel_info=0x7f06001b;
        public static final int charge_noti=0x7f06001c;
        public static final int chg_pwd=0x7f06001d;
        public static final int cmhk=0x7f06001e;
        public static final int confirm=0x7f06001f;
        public static final int connect=0x7f060020;
        public static final int connecting=0x7f060021;
        public static final int connection_alert=0x7f060022;
        public static final int continue_=0x7f060023;
        public static final int data_alert=0x7f060024;
        public static final int dl_direct=0x7f060025;
        public static final int dl_play_store=0x7f060026;
        public static final int double_login=0x7f060027;
        public static final int eng=0x7f060028;
        public static final int epg=0x7f060029;
        public static final int exit=0x7f06002a;
        public static final int exit_alert=0x7f06002b;
        public static final int forget_0=0x7f06002c;
        public static final int forget_1=0x7f06002d;
        public static final int forget_2=0x7f06002e;
        public static final int forget_3=0x7f06002f;
        public static final int forget_4=0x7f060030;
        public static final int forget_5=0x7f060031;
        public static final int forget_6=0x7f060032;
        public static final int forget_7=0x7f060033;
        public static final int have_not_name_pw=0x7f060034;
        public static final int have_not_password=0x7f060035;
        public static final int have_not_user_name=0x7f060036;
        public static final int hello_world=0x7f060037;
        public static final int hk_region=0x7f060038;
        public static final int home=0x7f060039;
        public static final int hot=0x7f06003a;
        public static final int input_login=0x7f06003b;
        public static final int invalid_login=0x7f06003c;
        public static final int lan_num=0x7f06003d;
        public static final int land=0x7f06003e;
        public static final int lang=0x7f06003f;
        public static final int lastview=0x7f060040;
        public static final int live=0x7f060041;
        public static final int live_buy_alert=0x7f060042;
        public static final int load_more=0x7f060043;
        public static final int loading_alert=0x7f060044;
        public static final int login=0x7f060045;
        public static final int login_ac=0x7f060046;
        public static final int login_alert=0x7f060047;
        public static final int login_error=0x7f060048;
        public static final int login_fail=0x7f060049;
        public static final int login_name=0x7f06004a;
        public static final int login_pw=0x7f06004b;
        public static final int logout=0x7f06004c;
        public static final int media_player_err=0x7f06004d;
        public static final int menber_login=0x7f06004e;
        public static final int menu_settings=0x7f06004f;
        public static final int need_authorization=0x7f060050;
        public static final int network_alert=0x7f060051;
        public static final int network_setting=0x7f060052;
        public static final int new_=0x7f060053;
        public static final int next_channel=0x7f060054;
        public static final int no_connect=0x7f060055;
        public static final int no_movie_url=0x7f060056;
        public static final int no_network=0x7f060057;
        public static final int no_pay_channel=0x7f060058;
        public static final int no_payment=0x7f060059;
        public static final int no_support=0x7f06005a;
        public static final int noly_for_mobile_user=0x7f06005b;
        public static final int non_cmhk_1=0x7f06005c;
        public static final int non_cmhk_2=0x7f06005d;
        public static final int non_cmhk_chg_pwd=0x7f06005e;
        public static final int nonetwork=0x7f06005f;
        public static final int nonetwork_timeout=0x7f060060;
        public static final int note_data=0x7f060061;
        public static final int note_wifi=0x7f060062;
        public static final int notice_alert=0x7f060063;
        public static final int notification=0x7f060064;
        public static final int notification_setting=0x7f060065;
        public static final int ok=0x7f060066;
        public static final int ok_confirm=0x7f060067;
        public static final int ok_continue=0x7f060068;
        public static final int package_=0x7f060069;
        public static final int password=0x7f06006a;
        public static final int play=0x7f06006b;
        public static final int previewhint=0x7f06006c;
        public static final int previewhint_short=0x7f06006d;
        public static final int prog_arch=0x7f06006e;
        public static final int prog_info=0x7f06006f;
        public static final int program_setting=0x7f060070;
        public static final int purchase=0x7f060071;
        public static final int quit=0x7f060072;
        public static final int quit_app=0x7f060073;
        public static final int reg_no=0x7f060074;
        public static final int rem_login=0x7f060075;
        public static final int remark=0x7f060076;
        public static final int report=0x7f060077;
        public static final int reset_pwd=0x7f060078;
        public static final int resig_boyabo=0x7f060079;
        public static final int setting=0x7f06007a;
        public static final int should_login=0x7f06007b;
        public static final int simp=0x7f06007c;
        public static final int stop=0x7f06007d;
        public static final int sub_channel=0x7f06007e;
        public static final int sub_channel_request=0x7f06007f;
        public static final int sub_rec=0x7f060080;
        public static final int sub_video_request=0x7f060081;
        public static final int subcription_alert=0x7f060082;
        public static final int subscribe=0x7f060083;
        public static final int title_activity_main=0x7f060084;
        public static final int title_activity_main_tabhost=0x7f060085;
        public static final int title_activity_settings_panel=0x7f060086;
        public static final int title_activity_settings_panel_user=0x7f060087;
        public static final int title_activity_settings_panel_user_login=0x7f060088;
        public static final int trad=0x7f060089;
        public static final int update=0x7f06008a;
        public static final int update_alert=0x7f06008b;
        public static final int url_lan=0x7f06008c;
        public static final int user_login=0x7f06008d;
        public static final int user_setting=0x7f06008e;
        public static final int valid=0x7f06008f;
        public static final int ver_1=0x7f060090;
        public static final int ver_2=0x7f060091;
        public static final int ver_3=0x7f060092;
        public static final int ver_update=0x7f060093;
        public static final int version=0x7f060094;
        public static final int version_alert=0x7f060095;
        public static final int visitor_continue=0x7f060096;
        public static final int visitor_login=0x7f060097;
        public static final int vod_buy_alert=0x7f060098;
        public static final int vol=0x7f060099;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b0000;
        public static final int ThemeWithCorners=0x7f0b0001;
        public static final int Transparent_=0x7f0b0002;
        public static final int Widget_Button_Toggle=0x7f0b0003;
    }
    public static final class styleable {
        public static final int[] CoverFlow={
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int CoverFlow_imageHeight=1;
        public static final int CoverFlow_imageReflectionRatio=4;
        public static final int CoverFlow_imageWidth=0;
        public static final int CoverFlow_reflectionGap=3;
        public static final int CoverFlow_state_default=5;
        public static final int CoverFlow_state_selected=6;
        public static final int CoverFlow_withReflection=2;
        /** Attributes that can be used with a ProgressBar class.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ProgressBar_android_max android:max}</code></td><td>Defines the maximum value the progress can take.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_maxHeight android:maxHeight}</code></td><td>Defines the maximum height for the ProgressBar.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_maxWidth android:maxWidth}</code></td><td>Defines the maximum width for the ProgressBar.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_minHeight android:minHeight}</code></td><td>Defines the minimum height for the ProgressBar.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_minWidth android:minWidth}</code></td><td>Defines the minimum width for the ProgressBar.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_progress android:progress}</code></td><td>Defines the default progress value, between 0 and <code>android:max</code>.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_progressDrawable android:progressDrawable}</code></td><td>Defines the drawable used for the progress mode.</td></tr>
           <tr><td><code>{@link #ProgressBar_android_secondaryProgress android:secondaryProgress}</code></td><td>Defines the secondary progress value, between 0 and <code>android:max</code>.</td></tr>
           </table>
           @see #ProgressBar_android_max
           @see #ProgressBar_android_maxHeight
           @see #ProgressBar_android_maxWidth
           @see #ProgressBar_android_minHeight
           @see #ProgressBar_android_minWidth
           @see #ProgressBar_android_progress
           @see #ProgressBar_android_progressDrawable
           @see #ProgressBar_android_secondaryProgress
         */
        public static final int[] ProgressBar={
        0x0101011f, 0x01010120, 0x01010136, 0x01010137,
        0x01010138, 0x0101013c, 0x0101013f, 0x01010140
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#max}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>Must be an integer value, such as "<code>100</code>".


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:max
        */
        public static final int ProgressBar_android_max=2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#maxHeight}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>May be a dimension value, which is
          a floating point number appended with a unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (device independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:maxHeight
        */
        public static final int ProgressBar_android_maxHeight=1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#maxWidth}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>May be a dimension value, which is
          a floating point number appended with a unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (device independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:maxWidth
        */
        public static final int ProgressBar_android_maxWidth=0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#minHeight}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>May be a dimension value, which is
          a floating point number appended with a unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (device independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:minHeight
        */
        public static final int ProgressBar_android_minHeight=7;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#minWidth}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>May be a dimension value, which is
          a floating point number appended with a unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (device independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:minWidth
        */
        public static final int ProgressBar_android_minWidth=6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#progress}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>Must be an integer value, such as "<code>100</code>".


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:progress
        */
        public static final int ProgressBar_android_progress=3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#progressDrawable}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".


          <p>May be a reference to another resource, in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
          or a theme attribute in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr name android:progressDrawable
        */
        public static final int ProgressBar_android_progressDrawable=5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#secondaryProgress}
          attribute's value can be found in the {@link #ProgressBar} array.


          <p>Must be an integer value, such as "<code>100</code>".


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:secondaryProgress
        */
        public static final int ProgressBar_android_secondaryProgress=4;
        /** Attributes that can be used with a SeekBar class.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>&nbsp;</th><th>Attribute</th><th>Description</th></tr>
           <tr><td>&nbsp;</td><td><code>{@link #SeekBar_android_thumb android:thumb}</code></td><td>Drawable displayed at each progress position.</td></tr>
           <tr><td>&nbsp;</td><td><code>{@link #SeekBar_android_thumbOffset android:thumbOffset}</code></td><td></td></tr>
           </table>
           @see #SeekBar_android_thumb
           @see #SeekBar_android_thumbOffset
         */
        public static final int[] SeekBar={
        0x01010142, 0x01010143
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#thumb}
          attribute's value can be found in the {@link #SeekBar} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".


          <p>May be a reference to another resource, in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
          or a theme attribute in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr name android:thumb
        */
        public static final int SeekBar_android_thumb=0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#thumbOffset}
          attribute's value can be found in the {@link #SeekBar} array.


          <p>	May be a dimension value, which is
          a floating point number appended with a unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (device independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).


          <p>This may also be a reference to a resource (in the form
          "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.

          @attr name android:thumbOffset
        */
        public static final int SeekBar_android_thumbOffset=1;
        /** Attributes that can be used with a Theme class.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Theme_android_disabledAlpha android:disabledAlpha}</code></td><td></td></tr>
           </table>
           @see #Theme_android_disabledAlpha
         */
        public static final int[] Theme={
        0x01010033
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#disabledAlpha}
          attribute's value can be found in the {@link #Theme} array.
          @attr name android:disabledAlpha
        */
        public static final int Theme_android_disabledAlpha=0;
    }
}
