package io.sentry.internal.debugmeta;

/**
 * The app's own helper that R8 put under this name; kind picks its use (17: VideoScaleMonitor's
 * frame sampler). The media-server clients take one as their device identity.
 */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
