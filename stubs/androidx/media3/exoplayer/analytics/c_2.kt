// Stand-in for an observer handle under a shortened name (app.coroutines.SlotContent kind 6): b() removes the apply
// observer from the global snapshot's list.
package androidx.media3.exoplayer.analytics

class c_2(val observer: Any?, val kind: Int) {
    fun b() {
        synchronized(v1.l.c) { v1.l.h = v1.l.h - observer }
    }
}
