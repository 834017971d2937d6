package app.ui

import app.ui.settings.DataSource2
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.data.local.SettingsWriteLambda

/**
 * The 450 ms tween's easing is taken from motion.b.c.
 */
suspend fun scrollFloatUpdate(list: g0.e0_2, value: Float) {
    val motion = nb.q_2.a
    // 450 ms tween with the theme's standard easing
    a0.n2_2.a(list, value, w.d_2.n(450, 0, motion.b.c, 2))
}

suspend fun computeFloatUpdate(task: e3.d_2, value: Float): Float {
    @Suppress("UNCHECKED_CAST")
    val scrollBy = f3.x_2.f(task.a.d, f3.l.e) as (suspend (d2.b_2) -> d2.b_2)?
    if (scrollBy == null) {
        throw v1.w_2.t("Required value was null.")
    }
    task.a.d.d(f3.y_2.w)
    // raw long form of an offset with x = 0 and y = value
    val offset = (java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)
    val consumed = scrollBy(d2.b_2(offset))
    // y part of the consumed offset
    return java.lang.Float.intBitsToFloat((consumed.a and 0xffffffffL).toInt())
}

suspend fun persistFloatUpdate(source: DataSource2, value: Float) {
    val store = source.store
    // The write is dispatched on the store's I/O context.
    nb.r0_2.L(LocalSettingsStore.ioContext(store), SettingsWriteLambda(store, value, null, 0))
}

suspend fun animateFloatUpdate(animatable: w.c_2, value: Float) {
    w.c_2.b(animatable, value, y5.w1_2.f)
}
