/*
 * Serialises a parameter map to a UTF-8 JSON request body with Gson.
 */
package app.common.core.http;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request map as a JSON body.
 */
public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(Map<String, Object> map) {
        // A new Gson per call. Null values in the map are left out by Gson's default.
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
