/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.annotation.Column (no registry serves xUtils),
 * written from this app's calls: marks a column for DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String column() default "";
}
