package io.sentry.internal.debugmeta;

/**
 * The app's own helper that R8 put under this name; kind picks its use (17: VideoScaleMonitor's
 * frame sampler; 18: HasEvaluator's pool of NodeIterators). The media-server clients take one as
 * their device identity.
 */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
        this.factory = null;
    }

    /** Kind 0 as the media-server clients' device identity: this install's id, kept across starts. */
    public app.sync.ClientIdentity install;

    public c_2(app.sync.ClientIdentity install) {
        this(0);
        this.install = install;
    }

    /** The reader over a source that ErrorClassifier.decodeFromSource decodes from (kotlinx-serialization's source reader). */
    public Object source;

    public c_2(kotlinx.io.Source source) {
        this.kind = 0;
        this.factory = null;
        this.source = source;
    }

    private final kotlin.jvm.functions.Function0 factory;
    private final java.util.ArrayDeque<Object> free = new java.util.ArrayDeque<>();

    /** A pool: j() lends a free object (or a new one from factory), H() gives it back. */
    public c_2(kotlin.jvm.functions.Function0 factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    public synchronized Object j() {
        Object free = this.free.poll();
        return free != null ? free : factory.invoke();
    }

    public synchronized void H(Object object) {
        free.push(object);
    }

    private android.graphics.Bitmap frame;

    /** Kind 17: a small sample (64 by 36) of the frame that [texture] shows now; null while it has none. */
    public synchronized android.graphics.Bitmap J(android.view.TextureView texture) {
        if (!texture.isAvailable()) return null;
        if (frame == null) frame = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        return texture.getBitmap(frame);
    }

    /** Kind 17: lets the sample bitmap go. */
    public synchronized void G() {
        if (frame != null) frame.recycle();
        frame = null;
    }
}
