// Stand-in for Media3's DefaultHttpDataSource.Factory under the name the trailer player uses: a
// DataSource.Factory whose sources read a stream over HTTP (handed on to the OkHttp data source).
package app.media2;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import okhttp3.OkHttpClient;

public final class DataSourceFactory implements DataSource.Factory {
    private final OkHttpDataSource.Factory http = new OkHttpDataSource.Factory(new OkHttpClient());

    @Override
    public DataSource createDataSource() {
        return http.createDataSource();
    }
}
