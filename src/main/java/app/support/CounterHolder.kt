package app.support

import app.media.SharedCounter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The project's own part of the multi-purpose adapter whose first-commit file (Wrapper.kt) is otherwise a copy of
 * library adapters and stays out: kind 21, the holder that SharedCounter.increment hands out, released once
 * (release moved here from that file). The markdown renderer's flavour (app.collections.ContentRenderer) is typed by it.
 */
class Wrapper(@JvmField var target: Any?, @JvmField val kind: Int) {
    constructor(kind: Int) : this(if (kind == 21) AtomicBoolean(false) else null, kind)

    /** Releases this holder once, lowering the shared counter without going below zero. */
    fun release() {
        if ((target as AtomicBoolean).compareAndSet(false, true)) {
            @Suppress("UNCHECKED_CAST")
            (SharedCounter.counter as MutableStateFlow<Int>).update { (it - 1).coerceAtLeast(0) }
        }
    }
}
