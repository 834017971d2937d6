// Stand-in for compiled Compose and Kotlin helpers under one obfuscated name: setting a node's
// compound key hash (v, w), a string resource in its own group (l), string concatenation (o, n),
// and an IllegalStateException (t).
package v1

import androidx.compose.runtime.Composer

object w_2 {
    /** sets the compound key hash on the current node when it is new or changed, then applies */
    @JvmStatic
    fun v(hash: Int, composer: Composer, setter: Any?, composer2: Composer?, apply: Any?) {
        // The hash takes its slot in a new group too, so that a later pass reads the slots after it where they are.
        if (composer.S || composer.R() != hash) {
            composer.o0(hash)
            @Suppress("UNCHECKED_CAST")
            (setter as? Function2<Any?, Any?, Any?>)?.let { composer.apply(hash, it) }
        }
    }

    @JvmStatic
    fun w(hash: Int, composer: Composer, setter: Any?, composer2: Composer?, apply: Any?) = v(hash, composer, setter, composer2, apply)

    /** stringResource in a replace group */
    @JvmStatic
    fun l(composer: Composer, key: Int, id: Int, composer2: Composer?, end: Boolean): String {
        composer.d0(key)
        val text = u6.g_2.L(id, composer)
        composer.p(end)
        return text
    }

    @JvmStatic
    fun o(a: String?, b: String?, c: String?) = "$a$b$c"

    @JvmStatic
    fun n(a: String?, b: Any?) = "$a$b"

    @JvmStatic
    fun t(message: String) = IllegalStateException(message)

    /** restores a draw context's size after a transform block (withTransform's finally) */
    @JvmStatic
    fun A(context: g2.DrawContext, size: Long) {
        context.j0(size)
    }

    /** a data class's hash step: (hash + value) * factor */
    @JvmStatic
    fun a(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor

    /** adds [delta] to an int state (a counter's `value += delta`) */
    @JvmStatic
    fun x(delta: Int, state: h1.r1_2) {
        state.i(state.h() + delta)
    }

    /** keeps in a flag state whether the focus is within (hasFocus) */
    @JvmStatic
    fun B(focusState: c2.j0_2, state: app.state.k1_2<Any?>) {
        state.value = focusState.hasFocus
    }
}

/** Compose's snapshot helpers: there are no snapshots here, so there is never a current one. */
object v_2 {
    /** the current snapshot, if any */
    @JvmStatic
    fun c(): Snapshot? = null

    /** makes the snapshot current without read observation; gives the previous one */
    @JvmStatic
    fun d(snapshot: Snapshot?): Snapshot? = null

    /** restores the previous snapshot and read observer */
    @JvmStatic
    fun f(snapshot: Snapshot?, previous: Snapshot?, readObserver: Any?) {}
}

/** A snapshot: its read observer (e). */
abstract class Snapshot {
    abstract fun e(): Any?
}
