/*
 * Replacement for xUtils 2.x com.lidroid.xutils.exception.DbException (no registry serves xUtils),
 * written from this app's calls: the checked exception of every DbUtils operation.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
