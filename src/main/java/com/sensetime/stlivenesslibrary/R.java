package com.sensetime.stlivenesslibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  public static final class attr {
    public static int circle_color=0x7f010005;
    /**
     * Defines the width of a circle.
     */
    public static int circle_width=0x7f010004;
    /**
     * Defines max time of count.
     */
    public static int max_time=0x7f010006;
    public static int redus_color=0x7f010009;
    public static int text_color=0x7f010008;
    /**
     * Defines text redus of showing count.
     */
    public static int text_redus=0x7f01000a;
    public static int text_size=0x7f010007;
  }
  public static final class color {
    public static int actionsheet_blue=0x7f080000;
    public static int alertdialog_line=0x7f080001;
    public static int black=0x7f080002;
    public static int darkGray=0x7f080003;
    public static int darkgray=0x7f080004;
    public static int lightGreen=0x7f080005;
    public static int lightYellow=0x7f080006;
    public static int lightgray=0x7f080007;
    public static int orange=0x7f080008;
    public static int orange2=0x7f080009;
    public static int title_bar_background=0x7f08000a;
    public static int white=0x7f08000b;
  }
  public static final class dimen {
    public static int activity_horizontal_margin=0x7f090000;
    public static int activity_vertical_margin=0x7f090001;
    public static int linkface_dialog_notice_dimen=0x7f090002;
    public static int linkface_note_title=0x7f090003;
    public static int notice_size=0x7f090004;
  }
  public static final class drawable {
    public static int linkface_alert_bg=0x7f020086;
    public static int linkface_alert_btn_left_pressed=0x7f020087;
    public static int linkface_alert_btn_right_pressed=0x7f020088;
    public static int linkface_alert_btn_single_pressed=0x7f020089;
    public static int linkface_alertdialog_left_selector=0x7f02008a;
    public static int linkface_alertdialog_right_selector=0x7f02008b;
    public static int linkface_alertdialog_single_selector=0x7f02008c;
    public static int linkface_blink=0x7f02008d;
    public static int linkface_blink1=0x7f02008e;
    public static int linkface_blink2=0x7f02008f;
    public static int linkface_dialog_icon_glasses=0x7f020090;
    public static int linkface_dialog_icon_light=0x7f020091;
    public static int linkface_dialog_icon_phone=0x7f020092;
    public static int linkface_dialog_icon_time=0x7f020093;
    public static int linkface_icon_novoice=0x7f020094;
    public static int linkface_icon_return=0x7f020095;
    public static int linkface_icon_voice=0x7f020096;
    public static int linkface_main_bg=0x7f020097;
    public static int linkface_mask=0x7f020098;
    public static int linkface_mask_background=0x7f020099;
    public static int linkface_mouth=0x7f02009a;
    public static int linkface_mouth1=0x7f02009b;
    public static int linkface_mouth2=0x7f02009c;
    public static int linkface_nod=0x7f02009d;
    public static int linkface_nod1=0x7f02009e;
    public static int linkface_nod2=0x7f02009f;
    public static int linkface_nod3=0x7f0200a0;
    public static int linkface_nod4=0x7f0200a1;
    public static int linkface_nod5=0x7f0200a2;
    public static int linkface_notice_bg=0x7f0200a3;
    public static int linkface_pic_five=0x7f0200a4;
    public static int linkface_pic_fivesolid=0x7f0200a5;
    public static int linkface_pic_four=0x7f0200a6;
    public static int linkface_pic_foursolid=0x7f0200a7;
    public static int linkface_pic_one=0x7f0200a8;
    public static int linkface_pic_onesolid=0x7f0200a9;
    public static int linkface_pic_three=0x7f0200aa;
    public static int linkface_pic_threesolid=0x7f0200ab;
    public static int linkface_pic_two=0x7f0200ac;
    public static int linkface_pic_twosolid=0x7f0200ad;
    public static int linkface_round_button=0x7f0200ae;
    public static int linkface_round_shape=0x7f0200af;
    public static int linkface_trans_bg=0x7f0200b0;
    public static int linkface_yaw=0x7f0200b1;
    public static int linkface_yaw1=0x7f0200b2;
    public static int linkface_yaw2=0x7f0200b3;
    public static int linkface_yaw3=0x7f0200b4;
    public static int linkface_yaw4=0x7f0200b5;
    public static int linkface_yaw5=0x7f0200b6;
  }
  public static final class id {
    public static int anim_frame=0x7f0b011e;
    public static int btn_neg=0x7f0b0133;
    public static int btn_pos=0x7f0b0134;
    public static int dialog_cancel=0x7f0b012b;
    public static int dialog_content=0x7f0b0127;
    public static int dialog_ok=0x7f0b0129;
    public static int dialog_title=0x7f0b0126;
    public static int image=0x7f0b011f;
    public static int image_mask=0x7f0b011c;
    public static int img_line=0x7f0b012a;
    public static int lLayout_bg=0x7f0b0124;
    public static int linkface_dialog_btn=0x7f0b0128;
    public static int linkface_dialog_content=0x7f0b0125;
    public static int notNoteCheckbox=0x7f0b012e;
    public static int noteText=0x7f0b0120;
    public static int note_line1=0x7f0b012c;
    public static int note_line3=0x7f0b012d;
    public static int noticeView=0x7f0b011d;
    public static int overlapFragment=0x7f0b011b;
    public static int start_button=0x7f0b0123;
    public static int start_frame=0x7f0b0122;
    public static int surfaceViewCamera=0x7f0b012f;
    public static int surfaceViewOverlap=0x7f0b0130;
    public static int time_view=0x7f0b0121;
    public static int txt_msg=0x7f0b0132;
    public static int txt_title=0x7f0b0131;
  }
  public static final class integer {
    public static int animation_action_time=0x7f0a0000;
    public static int linkface_max_time=0x7f0a0001;
  }
  public static final class layout {
    public static int linkface_activity_liveness=0x7f03004c;
    public static int linkface_activity_liveness_dialog=0x7f03004d;
    public static int linkface_activity_liveness_note=0x7f03004e;
    public static int linkface_fragment_camera_overlap=0x7f03004f;
    public static int linkface_layout_open_mouth_anim=0x7f030050;
    public static int linkface_view_alertdialog=0x7f030051;
  }
  public static final class string {
    public static int app_name=0x7f060000;
    public static int blink=0x7f060028;
    public static int cancel=0x7f060029;
    public static int dialog_msg=0x7f06002a;
    public static int dialog_title=0x7f06002b;
    public static int dialog_title_tip=0x7f06002c;
    public static int fullVideo=0x7f06002d;
    public static int linkface_cancel_text=0x7f06002e;
    public static int linkface_crash_tip=0x7f06002f;
    public static int linkface_failure_dialog_glasses_notice=0x7f060030;
    public static int linkface_failure_dialog_light_notice=0x7f060031;
    public static int linkface_failure_dialog_phone_notice=0x7f060032;
    public static int linkface_failure_dialog_time_notice=0x7f060033;
    public static int linkface_failure_dialog_title=0x7f060034;
    public static int linkface_note_main_text=0x7f060035;
    public static int linkface_note_noglasses_text=0x7f060036;
    public static int linkface_note_nohat_text=0x7f060037;
    public static int linkface_note_not_note_next=0x7f060038;
    public static int linkface_note_start_detect=0x7f060039;
    public static int linkface_note_toodark_text=0x7f06003a;
    public static int linkface_ok_text=0x7f06003b;
    public static int linkface_retry=0x7f06003c;
    public static int linkface_retry_tip=0x7f06003d;
    public static int liveDetect=0x7f06003e;
    public static int liveface=0x7f06003f;
    public static int livevoice=0x7f060040;
    public static int mouth=0x7f060041;
    public static int msg_camera_framework_bug=0x7f060042;
    public static int msg_camera_no_permission=0x7f060043;
    public static int multiImg=0x7f060044;
    public static int nod=0x7f060045;
    public static int note_01=0x7f060046;
    public static int note_cancel=0x7f060047;
    public static int note_done_detect=0x7f060048;
    public static int note_mouth=0x7f060049;
    public static int note_nod=0x7f06004a;
    public static int note_shakehead=0x7f06004b;
    public static int note_wink=0x7f06004c;
    public static int restart_preview=0x7f06004d;
    public static int result_note=0x7f06004e;
    public static int sensetime_app_name=0x7f06004f;
    public static int singleImg=0x7f060050;
    public static int start_button=0x7f060051;
    public static int start_note=0x7f060052;
    public static int uploadUrl=0x7f060053;
    public static int video=0x7f060054;
    public static int yaw=0x7f060055;
  }
  public static final class style {
    public static int AlertDialogStyle=0x7f070002;
  }
  public static final class styleable {
    /** Attributes that can be used with a CircleTimeView.
           @see #CircleTimeView_circle_color
           @see #CircleTimeView_circle_width
           @see #CircleTimeView_max_time
           @see #CircleTimeView_redus_color
           @see #CircleTimeView_text_color
           @see #CircleTimeView_text_redus
           @see #CircleTimeView_text_size
         */
    public static final int[] CircleTimeView={
      0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
      0x7f010008, 0x7f010009, 0x7f01000a
    };
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#circle_color} in {@link #CircleTimeView}. */
    public static int CircleTimeView_circle_color=1;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#circle_width} in {@link #CircleTimeView}. */
    public static int CircleTimeView_circle_width=0;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#max_time} in {@link #CircleTimeView}. */
    public static int CircleTimeView_max_time=2;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#redus_color} in {@link #CircleTimeView}. */
    public static int CircleTimeView_redus_color=5;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#text_color} in {@link #CircleTimeView}. */
    public static int CircleTimeView_text_color=4;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#text_redus} in {@link #CircleTimeView}. */
    public static int CircleTimeView_text_redus=6;
    /** Offset of {@link com.sensetime.stlivenesslibrary.R.attr#text_size} in {@link #CircleTimeView}. */
    public static int CircleTimeView_text_size=3;
  };
}
