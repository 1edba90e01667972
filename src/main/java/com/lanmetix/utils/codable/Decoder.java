/*
 * Turns an encoded string into a typed value: ToString returns the text unchanged, ToJson parses
 * it into a JSONObject, and ToJsonDecodable parses it and then passes the object to a
 * JsonDecodable that builds the result.
 */
package com.lanmetix.utils.codable;

import org.json.JSONException;
import org.json.JSONObject;

public interface Decoder<T> {

    T decode(String encoded) throws JSONException;

    class ToString implements Decoder<String> {

        @Override
        public String decode(String encoded) {
            return encoded;
        }
    }

    class ToJson implements Decoder<JSONObject> {

        @Override
        public JSONObject decode(String encoded) throws JSONException {
            return new JSONObject(encoded);
        }
    }

    class ToJsonDecodable<T> implements Decoder<T> {

        private final JsonDecodable<T> decodableInstance;

        public ToJsonDecodable(JsonDecodable<T> decodableInstance) {
            this.decodableInstance = decodableInstance;
        }

        @Override
        public T decode(String encoded) throws JSONException {
            // Malformed text makes the JSONObject constructor throw JSONException before the
            // wrapped decoder is called.
            JSONObject jsonObject = new JSONObject(encoded);
            return decodableInstance.decode(jsonObject);
        }
    }
}
