/*
 * Integer IDs for the app's custom XML attributes, used to pick individual values out of styled
 * attributes read from a layout. All 58 fields share the 0x7f01 prefix and together cover indices
 * 0x00 through 0x39, each index used once. Declaration order often differs from index order, and
 * lookups go by value only.
 */
package com.priterix.qipao;

public final class R$attr {
	
	public static final int leftimageid = 0x7f010000; // 左边图标
	public static final int rightimageid = 0x7f010001; // 右边图标
	/**
	 * Declared ahead of lefttext even though its index is one higher (0x03 against 0x02); moving
	 * fields within this class changes nothing.
	 */
	public static final int righttext = 0x7f010003; // 右边文字
	public static final int lefttext = 0x7f010002;// 左边文字
	public static final int title2 = 0x7f010004; // 中间标题
	
	
	/**
	 * max (0x05) and maxs (0x31) are separate attributes with separate IDs; swapping one for the
	 * other reads a different styled value.
	 */
	public static final int max = 0x7f010005;
	public static final int fill = 0x7f010006;           //是否填充
	public static final int Paint_Width = 0x7f010007;    //画笔粗细
	public static final int Paint_Color = 0x7f010008;
	public static final int Inside_Interval = 0x7f010009;//内间距
	
	public static final int labelimageid = 0x7f01000b;
	public static final int labelText = 0x7f01000a;
	public static final int textType = 0x7f01000c;
	
	public static final int inputValue = 0x7f01000d;
	public static final int inputHint = 0x7f01000e; 

	/**
	 * The ptr-prefixed attributes take indices 0x0f through 0x21, 19 values, in an order unrelated
	 * to their declaration. Here that runs 0x1f, 0x1b, 0x15, and so on.
	 */
	public static final int ptrAdapterViewBackground = 0x7f01001f;
	public static final int ptrAnimationStyle = 0x7f01001b;
	public static final int ptrDrawable = 0x7f010015;
	public static final int ptrDrawableBottom = 0x7f010021;
	public static final int ptrDrawableEnd = 0x7f010017;
	public static final int ptrDrawableStart = 0x7f010016;
	public static final int ptrDrawableTop = 0x7f010020;
	public static final int ptrHeaderBackground = 0x7f010010;
	public static final int ptrHeaderSubTextColor = 0x7f010012;
	public static final int ptrHeaderTextAppearance = 0x7f010019;
	public static final int ptrHeaderTextColor = 0x7f010011;
	public static final int ptrListViewExtrasEnabled = 0x7f01001d;
	public static final int ptrMode = 0x7f010013;
	public static final int ptrOverScroll = 0x7f010018;
	public static final int ptrRefreshableViewBackground = 0x7f01000f;
	public static final int ptrRotateDrawableWhilePulling = 0x7f01001e;
	public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001c;
	public static final int ptrShowIndicator = 0x7f010014;
	public static final int ptrSubHeaderTextAppearance = 0x7f01001a;
	
	/**
	 * These six attributes continue the sequence at 0x22 through 0x27, in declaration order.
	 */
	public static final int normalTextColor = 0x7f010022;
	public static final int normalTextSize = 0x7f010023;
	public static final int selecredTextColor = 0x7f010024;
	public static final int selecredTextSize = 0x7f010025;
	public static final int unitHight = 0x7f010026;
	public static final int itemNumber = 0x7f010027;
	
	public static final int lineColor = 0x7f010028;
	public static final int maskHight = 0x7f010029;
	public static final int noEmpty = 0x7f01002a;
	public static final int isEnable = 0x7f01002b;
	public static final int roundColor = 0x7f01002c;
	public static final int roundProgressColor = 0x7f01002d;
	public static final int roundWidth = 0x7f01002e;
	public static final int textColor = 0x7f01002f;
	public static final int textSize = 0x7f010030;

	public static final int maxs = 0x7f010031;
	public static final int textIsDisplayable = 0x7f010032;
	public static final int textIsUnit = 0x7f010033;
	public static final int style = 0x7f010034;

	/**
	 * The border attributes close the range at 0x35 through 0x39, the highest index in this class.
	 */
	public static final int border_thickness = 0x7f010035;
	public static final int border_outside_color = 0x7f010036;
	public static final int border_inside_color = 0x7f010037;
	public static final int border_width = 0x7f010038;
	public static final int border_color = 0x7f010039;
	 
	
}
