package com.priterix.qipao;

import android.os.Binder;

/**
 * Returns current service instance to the binding activity.
 */
public class LocalBinder extends Binder {

	/**
	 * Gives a bound client this same service instance. This only works for in-process binding.
	 */
	final CyclingService service;

	public LocalBinder(CyclingService service) {
		this.service = service;
	}

	public CyclingService getService() {
		return service;
	}
}
