/*
 * Ties IMediaService to a Binder: the constructor registers the object under DESCRIPTOR, and
 * asInterface finds it again by that same string.
 */
package com.syvadex.ble.media.ipc;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of IMediaService. The service runs in the app's own process, so a client gets the
 * stub itself back from asInterface and calls it directly.
 */
public abstract class MediaServiceStub extends Binder implements IMediaService {

	private static final String DESCRIPTOR = "com.syvadex.ble.media.ipc.IMediaService";

	public MediaServiceStub() {
		// Without this registration queryLocalInterface would return null, and asInterface would
		// give clients null.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns the local stub behind the binder, or null for a null binder or one from another
	 * process.
	 */
	public static IMediaService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		return (IMediaService) obj.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
