package com.jalnelia.sdk;

/** Test-side reset of APIConnection's static state, which Robolectric keeps across the tests of one JVM. */
public final class SdkTestAccess {

	private SdkTestAccess() {
	}

	/** Forgets the handlers that screens of earlier tests registered and never removed. */
	public static void clearHandlers() {
		APIConnection.handlers.clear();
	}
}
