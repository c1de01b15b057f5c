/*
 * Replacement for xUtils 2.x com.lidroid.xutils.view.annotation.event.OnClick (no registry serves
 * xUtils), written from this app's calls: ViewUtils.inject makes the method, m(View), the click
 * listener of each view id given.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
