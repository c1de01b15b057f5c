/*
 * Holds the integer IDs of the app's animation resources, which are passed to calls that load an
 * animation by ID. Each field is a compile-time constant, so javac copies the value into every
 * class that reads it. The entries share the 0x7f04 prefix and cover indices 0x00 through 0x13 in
 * declaration order.
 */
package com.priterix.qipao;

public final class R$anim {
	public static final int dync_in_from_right = 0x7f040000;
	public static final int dync_out_to_left = 0x7f040001;
	public static final int in_from_down = 0x7f040002;
	public static final int in_from_left = 0x7f040003;
	public static final int in_from_right = 0x7f040004;
	public static final int new_dync_in_from_right = 0x7f040005;
	public static final int new_dync_out_to_left = 0x7f040006;
	public static final int out_to_left = 0x7f040007;
	public static final int out_to_right = 0x7f040008;
	public static final int out_to_up = 0x7f040009;
	/**
	 * Shares the anim type prefix with the slide and push entries, so the ID alone does not tell
	 * which kind of animation it loads.
	 */
	public static final int progress_round = 0x7f04000a;
	public static final int push_left_in = 0x7f04000b;
	public static final int push_left_out = 0x7f04000c;
	public static final int push_right_in = 0x7f04000d;
	public static final int push_right_out = 0x7f04000e;
	public static final int select_down = 0x7f04000f;
	public static final int slide_in_from_bottom = 0x7f040010;
	public static final int slide_in_from_top = 0x7f040011;
	public static final int slide_out_to_bottom = 0x7f040012;
	public static final int slide_out_to_top = 0x7f040013;
}
