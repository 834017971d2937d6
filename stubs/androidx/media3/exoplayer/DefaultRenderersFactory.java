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

    private boolean enableDecoderFallback;
    private androidx.media3.exoplayer.mediacodec.MediaCodecSelector mediaCodecSelector = androidx.media3.exoplayer.mediacodec.MediaCodecSelector.DEFAULT;

    /** Whether a renderer tries the next decoder when one fails to start. */
    public final DefaultRenderersFactory setEnableDecoderFallback(boolean enable) {
        this.enableDecoderFallback = enable;
        return this;
    }

    public final DefaultRenderersFactory setMediaCodecSelector(androidx.media3.exoplayer.mediacodec.MediaCodecSelector selector) {
        this.mediaCodecSelector = selector;
        return this;
    }
}
