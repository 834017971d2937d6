// Stand-in for Media3's OkHttp data source (the video player is a device here): opens a DataSpec's
// range over HTTP with OkHttp (a Range header when it starts past 0 or has a length) and reads the
// answer's body.
package androidx.media3.datasource.okhttp;

import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Opens a range over HTTP, with the DataSpec's headers overriding the defaults, and streams the
 * body. Unlike Media3's source, addTransferListener ignores its listener. A failed answer throws a
 * plain IOException, not InvalidResponseCodeException, so it carries no responseCode. When a
 * server answers a range request with the whole body, the leading bytes are not skipped.
 */
public final class OkHttpDataSource implements DataSource {
    private final Call.Factory callFactory;
    private final Map<String, String> defaultRequestProperties;
    private Response response;
    private InputStream body;
    private Uri uri;

    private OkHttpDataSource(Call.Factory callFactory, Map<String, String> defaultRequestProperties) {
        this.callFactory = callFactory;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        for (Map.Entry<String, String> header : defaultRequestProperties.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (dataSpec.position != 0L || dataSpec.length != DataSpec.LENGTH_UNSET) {
            String end = dataSpec.length == DataSpec.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            request.header("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        response = callFactory.newCall(request.build()).execute();
        ResponseBody responseBody = response.body();
        if (!response.isSuccessful() || responseBody == null) {
            int code = response.code();
            close();
            throw new IOException("Response code: " + code);
        }
        body = responseBody.byteStream();
        long contentLength = responseBody.contentLength();
        return contentLength < 0 ? DataSpec.LENGTH_UNSET : contentLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        int read = body.read(buffer, offset, length);
        return read < 0 ? RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        if (response != null) response.close();
        response = null;
        body = null;
    }

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;
        private Map<String, String> defaultRequestProperties = java.util.Collections.emptyMap();

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        /** Headers sent with every request; a DataSpec's own headers win. */
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties = new java.util.LinkedHashMap<>(defaultRequestProperties);
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, defaultRequestProperties);
        }
    }
}
