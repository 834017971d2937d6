/*
 * Holds a set of AutoCloseable objects and closes all of them at once, only on the Android main
 * thread. closeAll looks up the main thread and caches it in Capabilities.mainThread the first
 * time, closes each entry, and then empties the set.
 */
package viewmodel;

import android.os.Looper;

import app.privavia.Capabilities;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadCloseables {
    /**
     * HashSet order is unspecified, so entries close in no fixed order. An object added twice is
     * held, and closed, once.
     */
    public final HashSet closeables = new HashSet<>();

    public final void closeAll() {
        // Cached once in a shared static, so later calls skip the Looper lookup.
        if (Capabilities.mainThread == null) {
            Capabilities.mainThread = Looper.getMainLooper().getThread();
        }
        // The thread check runs before the set is touched, so a call from another thread closes
        // nothing.
        if (Thread.currentThread() != Capabilities.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.closeables.iterator();
        // An empty set returns early and skips the clear.
        if (!it.hasNext()) {
            return;
        }
        do {
            try {
                ((AutoCloseable) it.next()).close();
            } catch (Exception e) {
                // A failing close is wrapped in RuntimeException and ends the loop. The remaining
                // entries stay unclosed, and the set is not cleared.
                throw new RuntimeException(e);
            }
        } while (it.hasNext());
        // Clearing only after every close succeeds means a second call would close the same
        // objects again only if an earlier call failed.
        this.closeables.clear();
    }
}
