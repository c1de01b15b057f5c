/*
 * Integer constants for eight menu names, numbered consecutively in the order listed, from
 * 2131558400 for bind_phone_num to 2131558407 for set_key_lock_password.
 */
package com.priterix.qipao;

public final class R$menu {
    public static final int bind_phone_num = 2131558400;
    public static final int change_phone_num = 2131558401;
    public static final int heart_rate = 2131558402;
    public static final int login_without_user_name = 2131558403;
    public static final int main = 2131558404;
    public static final int main_mine = 2131558405;
    public static final int main_scan = 2131558406;
    public static final int set_key_lock_password = 2131558407;

    public R$menu() {
    }
}
