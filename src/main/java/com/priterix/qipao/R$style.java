/*
 * Integer constants for thirteen style names. The values cover 2131361792 through 2131361804 with
 * no gap or repeat, but they are listed by name rather than by value: for example, AppTheme is
 * 2131361793 while AppLoadingTheme is 2131361798.
 */
package com.priterix.qipao;

public final class R$style {
    public static final int AppBaseTheme = 2131361792;
    public static final int AppLoadingTheme = 2131361798;
    public static final int AppMainTheme = 2131361796;
    public static final int AppRegisterTheme = 2131361797;
    public static final int AppTheme = 2131361793;
    public static final int CustomCheckboxKeyLockSet = 2131361799;
    public static final int CustomDialog = 2131361794;
    public static final int CustomProgressDialog = 2131361795;
    public static final int FullDialog = 2131361801;
    public static final int Transparent = 2131361804;
    public static final int blueDialog = 2131361802;
    public static final int dialog = 2131361800;
    public static final int progressStyle = 2131361803;

    public R$style() {
    }
}
