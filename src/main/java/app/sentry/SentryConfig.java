/*
 * Keeps Sentry-related settings in public fields: a level, a mode, an enabled flag and a source
 * label. The no-argument constructor starts disabled, with mode d4_2.AUTO and source "manual".
 */
package app.sentry;

import io.sentry.d4_2;
import io.sentry.u4_2;

public class SentryConfig {
    public Object level;
    public Object mode;
    public boolean enabled;
    public Object source;

    public SentryConfig() {
        level = null;
        mode = d4_2.AUTO;
        enabled = false;
        source = "manual";
    }

    public String getSource() {
        // The cast means source must hold a String or null, or this throws ClassCastException.
        return (String) source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLevel(u4_2 level) {
        this.level = level;
    }

    public void enable() {
        enabled = true;
    }

    // Leaves every field at its default value.
    public SentryConfig(int i) {}
}
