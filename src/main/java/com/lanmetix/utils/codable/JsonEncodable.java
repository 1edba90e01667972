/*
 * Writes the implementing object out as a JSONObject, possibly throwing JSONException.
 */
package com.lanmetix.utils.codable;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonEncodable {
    JSONObject encode() throws JSONException;
}
