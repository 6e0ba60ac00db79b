package com.jalnelia.sdk;

/**
 * Placeholder object whose text form is the empty string.
 * */
final class EmptyText {

	/**
	 * String concatenation or String.valueOf on this object always yields "".
	 */
	@Override
	public String toString() {
		return "";
	}

}
