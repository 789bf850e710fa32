package com.oblatia.waimai;

/**
 * Each constant is an Android resource ID, packed as 0xPPTTEEEE: package 0x7f (the app's own),
 * type 0x04 for this group, then an entry index. The values must match the compiled resource
 * table, so they are changed only by regenerating, never by hand.
 */
public final class R$anim {
    /**
     * IDs run in alphabetical order of name from 0x7f040000 upward, so adding one animation shifts
     * the IDs of every later name.
     */
    public static final int dialog_in=0x7f040000;
    public static final int dialog_out=0x7f040001;
    public static final int fade_in=0x7f040002;
    public static final int fade_out=0x7f040003;
    public static final int loading_dialog_progressbar=0x7f040004;
    public static final int push_bottom_in=0x7f040005;
    public static final int push_bottom_out=0x7f040006;
    public static final int push_bottom_out2=0x7f040007;
    public static final int push_up_in=0x7f040008;
    public static final int push_up_out=0x7f040009;
    public static final int slide_in_from_bottom=0x7f04000a;
    public static final int slide_in_from_top=0x7f04000b;
    public static final int slide_left_in=0x7f04000c;
    public static final int slide_left_out=0x7f04000d;
    public static final int slide_out_to_bottom=0x7f04000e;
    public static final int slide_out_to_top=0x7f04000f;
    public static final int slide_right_in=0x7f040010;
    public static final int slide_right_out=0x7f040011;
    public static final int takeout_fade_in=0x7f040012;
    public static final int takeout_fade_out=0x7f040013;
    public static final int takeout_slide_left_in=0x7f040014;
    public static final int takeout_slide_left_out=0x7f040015;
    public static final int takeout_slide_right_in=0x7f040016;
    public static final int takeout_slide_right_out=0x7f040017;
}
