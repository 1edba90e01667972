/*
 * Joins both directions: a type read from and written as a JSONObject.
 */
package com.lanmetix.utils.codable;

public interface JsonCodable<T> extends JsonDecodable<T>, JsonEncodable {}
