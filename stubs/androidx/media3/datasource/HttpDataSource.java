// Stand-in for Media3's HttpDataSource (the video player is a device here): the error of an HTTP
// answer with a status code that is not a success, as a player's error cause carries it.
package androidx.media3.datasource;

import java.io.IOException;

public interface HttpDataSource extends DataSource {
    class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, String message) {
            super(message);
            this.responseCode = responseCode;
        }

        /** With the answer's cause, headers, the request's spec and the body (app.home.SwitchingFunction2 kind 8). */
        public InvalidResponseCodeException(int responseCode, String message, IOException cause, java.util.Map<String, java.util.List<String>> headers,
                                            DataSpec dataSpec, byte[] body) {
            this(responseCode, message);
        }
    }
}
