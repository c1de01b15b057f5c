/*
 * Callback receiving the currently touched letter; the listener here uses only its first
 * character.
 */
package com.priterix.qipao.arealistview;

public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String s);
}
