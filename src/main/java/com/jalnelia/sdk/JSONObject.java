package com.jalnelia.sdk;

import java.util.Map;

import org.json.JSONException;

/**
 * JSONObject whose getters are restricted like JSONArray's. Nested values come back as copies or
 * empty instances, never null.
 */
public class JSONObject extends org.json.JSONObject {

	/**
	 * Replace its parent class super constructor method
	 * 
	 * @param source
	 * @throws JSONException
	 */

	public JSONObject(String source) throws JSONException {
		// Throws JSONException for text that is not a JSON object. parse() is the non-throwing
		// form.
		super(source);
	}

	/**
	 * Replace its parent class super constructor method
	 * 
	 * @param copyFrom
	 */
	public JSONObject(Map copyFrom) {
		// Builds the object from the map's entries.
		super(copyFrom);
	}

	/**
	 * Replace its parent class default constructor method
	 * 
	 */
	public JSONObject() {
		super();
	}

	/**
	 * return a new instance once the source cannot be parsed.
	 * 
	 * @param source
	 */
	public static JSONObject parse(String source) {
		// Never returns null. An invalid source prints its stack trace and yields an empty
		// JSONObject.
		JSONObject return_obj = null;
		try {
			return_obj = new JSONObject(source);
		} catch (JSONException e) {
			// if the json string is not valid
			e.printStackTrace();
		}

		if (return_obj == null) {
			// if the json string is not valid
			return_obj = new JSONObject();

		}

		return return_obj;

	}

	/**
	 * 
	 * Override its parent's optJSONArray method
	 * 
	 * Try to get the inner array with its key first.
	 * 
	 * If its inner array is found, a new JSONArray object will be cloned
	 * from the original array and then returned.
	 * 
	 * If its null, then a new empty JSONArray object will return.
	 * 
	 * @param key
	 * @return a cloned JSONArray object, or an empty one
	 */
	@Override
	public JSONArray optJSONArray(String key) {

		JSONArray return_obj = null;

		// A missing key, a null value or a non-array value all lead to a new empty JSONArray. A
		// found array is copied through its text form, so edits never reach this object.
		org.json.JSONArray ja = super.optJSONArray(key);

		if (ja == null) {
			return_obj = new JSONArray();
		} else {
			try {

				return_obj = new JSONArray(ja.toString());

			} catch (JSONException e) {
				return_obj = new JSONArray();
			}
		}

		return return_obj;
	}

	/**
	 * 
	 * Override its parent's optJSONObject method
	 * 
	 * Try to get the inner object with its key first.
	 * 
	 * If its inner object is found, a new JSONObject object will be
	 * cloned from the original object and then returned.
	 * 
	 * If its null, then a new empty JSONObject object will return.
	 * 
	 * @return a cloned JSONObject object, or an empty one
	 * */
	@Override
	public JSONObject optJSONObject(String key) {

		JSONObject return_obj = null;

		// Same rule as optJSONArray: an absent or mistyped key gives an empty JSONObject, never
		// null.
		org.json.JSONObject jo = super.optJSONObject(key);

		if (jo == null) {
			return_obj = new JSONObject();
		} else {
			try {

				return_obj = new JSONObject(jo.toString());

			} catch (JSONException e) {
				return_obj = new JSONObject();
			}
		}

		return return_obj;
	}

	/**
	 * using super.optBoolean()
	 * 
	 * @param key
	 */
	public boolean b(String key) {
		// Defaults follow org.json's opt methods: false, NaN, 0, 0L and "" when the key is absent
		// or unconvertible.
		return super.optBoolean(key);
	}

	/**
	 * using super.optDouble()
	 * 
	 * @param key
	 */
	public double d(String key) {
		return super.optDouble(key);
	}

	/**
	 * using super.optInt()
	 * 
	 * @param key
	 */
	public int i(String key) {
		return super.optInt(key);
	}

	/**
	 * using optJSONArray()
	 * 
	 * @param key
	 */
	public JSONArray a(String key) {
		// Each call returns a new copy, so changes to it must be written back with xput.
		return this.optJSONArray(key);
	}

	/**
	 * using optJSONObject()
	 * 
	 * @param key
	 */
	public JSONObject o(String key) {
		return this.optJSONObject(key);
	}

	/**
	 * using super.optLong()
	 * 
	 * @param key
	 */
	public long l(String key) {
		return super.optLong(key);
	}

	/**
	 * using super.optString()
	 * 
	 * @param key
	 */
	public String s(String key) {
		return super.optString(key);
	}

	/**
	 * using super.optBoolean()
	 * 
	 * @param key
	 */
	public boolean b(String key, boolean fallback) {
		return super.optBoolean(key, fallback);
	}

	/**
	 * using super.optDouble()
	 * 
	 * @param key
	 */
	public double d(String key, double fallback) {
		return super.optDouble(key, fallback);
	}

	/**
	 * using super.optInt()
	 * 
	 * @param key
	 */
	public int i(String key, int fallback) {
		return super.optInt(key, fallback);
	}

	/**
	 * using super.optLong()
	 * 
	 * @param key
	 */
	public long l(String key, long fallback) {
		return super.optLong(key, fallback);
	}

	/**
	 * using super.optString()
	 * 
	 * @param key
	 */
	public String s(String key, String fallback) {
		return super.optString(key, fallback);
	}

	/*
	 * ==================================== Override its parent's getters
	 * methods (restricted) ==================================================
	 */

	/**
	 * The method access has been restricted
	 * **/
	@Override
	public Object get(String name) {
		// Every get-style method throws. Reads must use the opt-based accessors.
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optBoolean() instead of
	 * getBoolean()
	 * **/
	@Override
	public boolean getBoolean(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optDouble() instead of
	 * getDouble()
	 * **/
	@Override
	public double getDouble(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optInt() instead of
	 * getInt()
	 * **/
	@Override
	public int getInt(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optJSONArray() instead of
	 * getJSONArray()
	 * **/
	@Override
	public JSONArray getJSONArray(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optJSONObject() instead of
	 * getJSONObject()
	 * **/
	@Override
	public JSONObject getJSONObject(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optLong() instead of
	 * getLong()
	 * **/
	@Override
	public long getLong(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optString() instead of
	 * getString()
	 * **/
	@Override
	public String getString(String name) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/*
	 * ================= The put() methods, a null or empty key becomes
	 * "undefined" ========================== method overloading for type
	 * double, boolean, int, long, String, JSONObject and JSONArray
	 */

	public JSONObject xput(String key, double value) {

		// A null or empty key is stored as "undefined". All such writes share that one entry, and
		// a literal "" key cannot be set this way.
		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			// NaN or infinite values make put throw JSONException. It is printed and the object is
			// left as before.
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject xput(String key, boolean value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject xput(String key, int value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject xput(String key, long value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject xput(String key, String value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			// In org.json, a null value removes the key instead of storing it.
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject xput(String key, JSONObject value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public JSONObject xput(String key, JSONArray value) {

		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		try {
			super.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	/*
	 * ============================== Override the remove() method, a null or
	 * "" key is treated as "undefined", as in xput()
	 * ===============================================
	 * 
	 * @param key
	 */
	@Override
	public Object remove(String key) {

		// Uses the same key mapping as xput, so remove(null) or remove("") deletes the "undefined"
		// entry.
		if ((key == null) || (key.equals(""))) {
			key = "undefined";
		}

		return super.remove(key);
	}

}
