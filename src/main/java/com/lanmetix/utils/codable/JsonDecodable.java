/*
 * Builds a value of type T from an already parsed JSONObject.
 */
package com.lanmetix.utils.codable;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDecodable<T> {
    T decode(JSONObject jsonObject) throws JSONException;
}
