package com.jalnelia.sdk;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;

/**
 * JSONArray whose getters never throw on missing or mistyped values.
 * 
 * The opt-based accessors return defaults instead, nested arrays and objects
 * are returned as copies of this package's types, and the parent's 8 getter
 * methods (get, getBoolean, getDouble, getInt, getJSONArray, getJSONObject,
 * getLong, getString) are restricted and throw IllegalStateException.
 */
public class JSONArray extends org.json.JSONArray {

	/**
	 * Replace its parent class super constructor method
	 * 
	 * @throws JSONException
	 */
	public JSONArray(String source) throws JSONException {
		// Throws JSONException when source is not a JSON array. Use parse() to get an empty array
		// instead.
		super(source);
	}

	/**
	 * Replace its parent class default constructor method.
	 * 
	 */
	public JSONArray() {
		super();
	}

	/**
	 * return a new instance once the source cannot be parsed.
	 * 
	 * @param source
	 */
	public static JSONArray parse(String source) {
		// parse() never returns null. A source that fails with JSONException prints its stack
		// trace and yields a new empty array.
		JSONArray return_obj = null;
		try {
			return_obj = new JSONArray(source);
		} catch (JSONException e) {
			// if the json string is not valid
			e.printStackTrace();
		}

		if (return_obj == null) {
			// if the json string is not valid
			return_obj = new JSONArray();

		}

		return return_obj;

	}

	/**
	 * 
	 * Override its parent's optJSONArray method
	 * 
	 * Try to get the inner array with its index first.
	 * 
	 * If its inner array is found, a new JSONArray object will be cloned
	 * from the original array and then returned.
	 * 
	 * If its null, then a new empty JSONArray object will return.
	 * 
	 * @param index
	 * @return a cloned JSONArray object, or an empty one
	 */
	@Override
	public JSONArray optJSONArray(int index) {

		JSONArray return_obj = null;

		// A missing index, a null entry or a non-array value all give null here. The caller then
		// gets an empty array, so it cannot tell them apart.
		org.json.JSONArray ja = super.optJSONArray(index);

		if (ja == null) {
			return_obj = new JSONArray();
		} else {
			try {

				// The serialize and reparse step gives a detached copy. Edits to the result never
				// reach this array, and each call costs a full pass over the nested array.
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
	 * Try to get the inner object with its index first.
	 * 
	 * If its inner object is found, a new JSONObject object will be
	 * cloned from the original object and then returned.
	 * 
	 * If its null, then a new empty JSONObject object will return.
	 * 
	 * @param index
	 * 
	 * @return a cloned JSONObject object, or an empty one
	 */
	@Override
	public JSONObject optJSONObject(int index) {

		JSONObject return_obj = null;

		// As in optJSONArray, a missing or non-object entry becomes a new empty JSONObject, and a
		// found one is copied through its text form.
		org.json.JSONObject jo = super.optJSONObject(index);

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
	 * @param index
	 */
	public boolean b(int index) {
		// The short accessors fall back to org.json's opt defaults: false, NaN, 0, 0L and "" for a
		// missing or unconvertible entry.
		return super.optBoolean(index);
	}

	/**
	 * using super.optDouble()
	 * 
	 * @param index
	 */
	public double d(int index) {
		return super.optDouble(index);
	}

	/**
	 * using super.optInt()
	 * 
	 * @param index
	 */
	public int i(int index) {
		return super.optInt(index);
	}

	/**
	 * using optJSONArray()
	 * 
	 * @param index
	 */
	public JSONArray a(int index) {
		// Goes through the overriding optJSONArray, so every call returns a fresh copy. Two calls
		// never share one instance.
		return this.optJSONArray(index);
	}

	/**
	 * using optJSONObject()
	 * 
	 * @param index
	 */
	public JSONObject o(int index) {
		return this.optJSONObject(index);
	}

	/**
	 * using super.optLong()
	 * 
	 * @param index
	 */
	public long l(int index) {
		return super.optLong(index);
	}

	/**
	 * using super.optString()
	 * 
	 * @param index
	 */
	public String s(int index) {
		return super.optString(index);
	}

	/**
	 * using super.optBoolean()
	 * 
	 * @param index
	 */
	public boolean b(int index, boolean fallback) {
		return super.optBoolean(index, fallback);
	}

	/**
	 * using super.optDouble()
	 * 
	 * @param index
	 */
	public double d(int index, double fallback) {
		return super.optDouble(index, fallback);
	}

	/**
	 * using super.optInt()
	 * 
	 * @param index
	 */
	public int i(int index, int fallback) {
		return super.optInt(index, fallback);
	}

	/**
	 * using super.optLong()
	 * 
	 * @param index
	 */
	public long l(int index, long fallback) {
		return super.optLong(index, fallback);
	}

	/**
	 * using super.optString()
	 * 
	 * @param index
	 */
	public String s(int index, String fallback) {
		return super.optString(index, fallback);
	}

	/*
	 * 
	 * =============================== Override its parent's getters methods
	 * (restricted)
	 * ==================================================
	 * 
	 * 
	 * 
	 * 8 getters inherited from its parent class. Access to all of them is
	 * restricted.
	 */

	/**
	 * The method access has been restricted
	 * **/
	@Override
	public Object get(int index) {
		// All eight get-style methods always throw. Reads must go through the opt methods or the
		// short accessors.
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optBoolean() instead of
	 * getBoolean()
	 * **/
	@Override
	public boolean getBoolean(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optDouble() instead of
	 * getDouble()
	 * **/
	@Override
	public double getDouble(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optInt() instead of
	 * getInt()
	 * **/
	@Override
	public int getInt(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optJSONArray() instead of
	 * getJSONArray()
	 * **/
	@Override
	public JSONArray getJSONArray(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optJSONObject() instead of
	 * getJSONObject()
	 * **/
	@Override
	public JSONObject getJSONObject(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optLong() instead of
	 * getLong()
	 * **/
	@Override
	public long getLong(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/**
	 * The method access has been restricted, using optString() instead of
	 * getString()
	 * **/
	@Override
	public String getString(int index) {
		throw new IllegalStateException(
				"This method access has been restricted");
	}

	/*
	 * 
	 * ================= The put() methods, ignoring indexes outside
	 * 0..length() ========================== method overloading for type
	 * double, boolean, int, long, String, JSONArray and JSONObject
	 */

	public JSONArray xput(int index, double value) {

		// Only 0..length() is written, and index == length() appends. Negative or larger indexes
		// are dropped silently, so the array never gains gaps. this is returned either way, for
		// chaining.
		if ((index >= 0) && (index <= this.length())) {

			try {
				// A NaN or infinite double makes put throw JSONException. It is printed and the
				// array stays unchanged.
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return this;
	}

	public JSONArray xput(int index, boolean value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return this;
	}

	public JSONArray xput(int index, int value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return this;
	}

	public JSONArray xput(int index, long value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return this;
	}

	public JSONArray xput(int index, String value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return this;
	}

	public JSONArray xput(int index, JSONArray value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return this;
	}

	public JSONArray xput(int index, JSONObject value) {

		if ((index >= 0) && (index <= this.length())) {
			try {
				super.put(index, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return this;
	}

	/**
	 * Removes the value at the index. Below API level 19 the parent's
	 * internal "values" list is modified through reflection.
	 * 
	 * Return Object if found
	 * 
	 * Return null if Object is not found or removal fails
	 * 
	 * @param index
	 */
	@Override
	public Object remove(int index) {

		Object result = null;

		try {

			// API 19 and above provide remove(int) directly. Older levels edit the parent's
			// private list instead.
			if (Build.VERSION.SDK_INT >= 19) {

				result = super.remove(index);

			} else {
				// An out-of-range index returns null before any reflection runs, so no stack trace
				// is printed for it.
				if (index < 0) {
					return null;
				}

				// Depends on the parent's private field being named "values". If it is missing,
				// the exception is caught, null is returned and nothing is removed.
				Field valuesField = org.json.JSONArray.class.getDeclaredField("values");
				valuesField.setAccessible(true);
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) valuesField.get(this);

				if (index >= list.size()) {
					return null;
				}
				result = list.remove(index);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
