// Stand-in for Media3's renderers factory (the video player is a device here): it keeps the
// extension decoders' mode it is given (0 off, 1 on, 2 preferred), readable; it makes no renderer.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory {
    private int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {}

    public final DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
        return this;
    }

    public final int getExtensionRendererMode() {
        return extensionRendererMode;
    }
}
