/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.annotation.Table (no registry serves xUtils),
 * written from this app's calls: marks the table's name for DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name() default "";
}
