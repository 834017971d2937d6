/*
 * Copies scheme, host and path from a UrlParts into a final subclass whose entries list is always
 * empty and unmodifiable.
 */
package app.config.url;

import java.util.Collections;
import java.util.List;

public final class ImmutableUrl extends UrlParts {
    public final List entries;

    public ImmutableUrl(UrlParts parts) {
        super(parts.scheme, parts.host, parts.path);
        this.entries = Collections.unmodifiableList(Collections.EMPTY_LIST);
    }
}
