/*
 * Pairs each integer array with index constants named after it. An index constant named
 * Prefix_attribute gives a position within the array named Prefix: for example,
 * PullToRefresh_ptrMode is 4, and PullToRefresh[4] is 2130771987. Each array has exactly as many
 * entries as its prefix has index constants. The indexes for a prefix cover 0 up to the array
 * length minus one without repeats.
 */
package com.priterix.qipao;

public final class R$styleable {
    /**
     * CircleImageView_border_width, at index 0, selects 2130772024, and
     * CircleImageView_border_color, at index 1, selects 2130772025.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * The five CircleProgressBar indexes run 0 through 4 against a five-entry array;
     * CircleProgressBar_max at 0 selects 2130771973.
     */
    public static final int CircleProgressBar_Inside_Interval = 4;
    public static final int CircleProgressBar_Paint_Color = 3;
    public static final int CircleProgressBar_Paint_Width = 2;
    public static final int CircleProgressBar_fill = 1;
    public static final int CircleProgressBar_max = 0;
    public static final int CustomInput_inputHint = 4;
    public static final int CustomInput_inputValue = 3;
    public static final int CustomInput_labelText = 0;
    public static final int CustomInput_labelimageid = 1;
    public static final int CustomInput_textType = 2;
    /**
     * The NumberPicker indexes 0 through 9 are listed by name, not by position;
     * NumberPicker_isEnable at 9 selects the last entry, 2130772011.
     */
    public static final int NumberPicker_isEnable = 9;
    public static final int NumberPicker_itemNumber = 5;
    public static final int NumberPicker_lineColor = 6;
    public static final int NumberPicker_maskHight = 7;
    public static final int NumberPicker_noEmpty = 8;
    public static final int NumberPicker_normalTextColor = 0;
    public static final int NumberPicker_normalTextSize = 1;
    public static final int NumberPicker_selecredTextColor = 2;
    public static final int NumberPicker_selecredTextSize = 3;
    public static final int NumberPicker_unitHight = 4;
    /**
     * PullToRefresh has 19 indexes, 0 through 18, matching its 19-entry array.
     * PullToRefresh_ptrRefreshableViewBackground at 0 selects 2130771983, and
     * PullToRefresh_ptrDrawableBottom at 18 selects 2130772001.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * RoundProgressBar_style at 8 selects the last entry, 2130772020, of the nine-entry
     * RoundProgressBar array.
     */
    public static final int RoundProgressBar_maxs = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 8;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textIsUnit = 7;
    public static final int RoundProgressBar_textSize = 4;
    /**
     * customTitlebar_title2 at 4 selects 2130771972, the last of the five customTitlebar entries.
     */
    public static final int customTitlebar_leftimageid = 0;
    public static final int customTitlebar_lefttext = 2;
    public static final int customTitlebar_rightimageid = 1;
    public static final int customTitlebar_righttext = 3;
    public static final int customTitlebar_title2 = 4;
    /**
     * roundedimageview_border_thickness at 0 selects 2130772021.
     */
    public static final int roundedimageview_border_inside_color = 2;
    public static final int roundedimageview_border_outside_color = 1;
    public static final int roundedimageview_border_thickness = 0;
    /**
     * Values ascend within each array. Taken together, the 58 entries cover 2130771968 through
     * 2130772025 without gaps or repeats, starting with customTitlebar and ending with
     * CircleImageView.
     */
    public static final int[] CircleImageView = new int[]{2130772024, 2130772025};
    public static final int[] CircleProgressBar = new int[]{2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    public static final int[] CustomInput = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] NumberPicker = new int[]{2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
    public static final int[] PullToRefresh = new int[]{2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
    public static final int[] RoundProgressBar = new int[]{2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020};
    public static final int[] customTitlebar = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    public static final int[] roundedimageview = new int[]{2130772021, 2130772022, 2130772023};

    public R$styleable() {
    }
}
