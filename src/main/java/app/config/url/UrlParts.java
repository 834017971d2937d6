/*
 * Holds the scheme, host and path of a URL as three final strings, serializable and set once by
 * the constructor.
 */
package app.config.url;

import java.io.Serializable;

public class UrlParts implements Serializable {
    public final String scheme;
    public final String host;
    public final String path;

    public UrlParts(String scheme, String host, String path) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
    }
}
