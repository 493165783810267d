/*
 * Shared factory for Retrofit services. It rebuilds the client whenever the stored base url
 * changes. Its converter reads each answer as JSON and throws an ApiException for an envelope
 * whose status is not "success", taking the code and message from data. Otherwise it maps the JSON
 * to the requested type. Request bodies are sent as Gson JSON.
 */
package app.common.core.net.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zh.common.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import app.base.common.util.PrefsHelper;
import app.net.api.ApiPaths;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the API services. The base url is the setting "api_base_url", ApiPaths.baseUrl when it is
 * not set. An answer whose status is not "success" fails with an ApiException carrying the
 * answer's result code and message.
 */
public class RetrofitClient {
    /**
     * Preference key that can override the default API host at runtime.
     */
    public static final String BASE_URL_KEY = "api_base_url";
    /**
     * Created eagerly, so one instance and one cached Retrofit serve the whole app.
     */
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private final Gson gson = new Gson();
    /**
     * Kept between calls and replaced only when the base url differs.
     */
    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads cannot both see a stale url and build two clients.
     */
    public synchronized <T> T create(Class<T> service) {
        // The preference is read on every call, so a changed setting applies to the next service
        // created.
        String baseUrl = PrefsHelper.getString(BASE_URL_KEY, ApiPaths.baseUrl);
        // Compares against Retrofit's normalised base url text.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Allows 15 s to connect and 30 s for each read.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base url whose path does not end in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /**
     * An inner class so the converters can share the outer Gson instance.
     */
    private class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                // Reads the whole body into memory. Malformed JSON throws Gson's parse exception.
                JsonElement json = new JsonParser().parse(body.string());
                // An answer that is not an object, or has no status, goes straight to Gson.
                if (json.isJsonObject() && json.getAsJsonObject().has("status")
                        && !"success".equals(json.getAsJsonObject().get("status").getAsString())) {
                    JsonObject data = json.getAsJsonObject().getAsJsonObject("data");
                    // Missing data or missing fields give result code -1 and an empty message.
                    int resultCode = data != null && data.has("resultCode") ? data.get("resultCode").getAsInt() : -1;
                    String message = data != null && data.has("errMsg") ? data.get("errMsg").getAsString() : "";
                    // HTTP code 200 because the transport succeeded and only the envelope reported
                    // failure.
                    throw new ApiException(200, resultCode, message);
                }
                // The whole envelope, data included, is mapped to the declared return type.
                return gson.fromJson(json, type);
            };
        }

        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Each @Body value is sent as UTF-8 JSON.
            return value -> okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), gson.toJson(value));
        }
    }
}
