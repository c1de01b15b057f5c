/*
 * Holds a single integer constant, beep, referred to by name.
 */
package com.priterix.qipao;

public final class R$raw {
    public static final int beep = 2131034112;

    public R$raw() {
    }
}
