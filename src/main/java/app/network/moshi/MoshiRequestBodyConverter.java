/*
 * Serializes an object to JSON with a Moshi adapter and returns it as an OkHttp request body
 * tagged as UTF-8 JSON.
 */
package app.network.moshi;

import app.network.converter.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class MoshiRequestBodyConverter implements Converter {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public final JsonAdapter adapter;

    public MoshiRequestBodyConverter(JsonAdapter jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override
    public final Object convert(Object obj) throws java.io.IOException {
        Buffer buffer = new Buffer();
        // Writes the whole JSON into an in-memory buffer first, so the body is built from complete
        // bytes.
        this.adapter.toJson(JsonWriter.of(buffer), obj);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
