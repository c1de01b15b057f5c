/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.annotation.Id (no registry serves xUtils),
 * written from this app's calls: marks the primary key column for DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	String column() default "";
}
