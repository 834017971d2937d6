/*
 * Reads a JSON value from an OkHttp response body with a Moshi adapter, insisting the whole
 * document is consumed and closing the body afterwards.
 */
package app.network.moshi;

import app.network.converter.Converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

public final class MoshiResponseBodyConverter implements Converter {
    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    public final JsonAdapter adapter;

    public MoshiResponseBodyConverter(JsonAdapter jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override
    public final Object convert(Object obj) throws java.io.IOException {
        Object fromJson;
        ResponseBody responseBody = (ResponseBody) obj;
        BufferedSource source = responseBody.source();
        try {
            // Checks for the UTF8_BOM bytes without consuming them and skips them only when
            // present.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(source);
            fromJson = this.adapter.fromJson(reader);
            // Rejects trailing content after the value, such as a second object following the
            // first.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return fromJson;
        } finally {
            // Runs on success and on any parse failure.
            responseBody.close();
        }
    }
}
