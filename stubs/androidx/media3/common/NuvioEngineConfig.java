// Stand-in for the forked Media3 engine's configuration (the video player is a device here): whether its
// buffers are allocated in native memory; this build's engine allocates none.
package androidx.media3.common;

public final class NuvioEngineConfig {
    private static final NuvioEngineConfig INSTANCE = new NuvioEngineConfig();

    public final boolean isNativeAllocationEnabled = false;

    public static NuvioEngineConfig get() { return INSTANCE; }
}
