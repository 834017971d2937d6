/*
 * Copies the incoming c2.j0_2 value's b() into flag and calls onComplete whenever b() is true.
 */
package app.ui

class StateSyncCallback(
    val onComplete: (() -> Unit)?,
    val flag: h1.k1_2<Boolean>,
    val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0, 2 -> {
                val focusState = value as c2.j0_2
                flag.value = focusState.b()
                if (focusState.b()) {
                    // Kinds 0 and 2 require a non-null onComplete: with null, !! throws
                    // NullPointerException once b() is true. Other kinds skip the call instead.
                    onComplete!!.invoke()
                }
                return Unit
            }
            else -> {
                val focusState = value as c2.j0_2
                flag.value = focusState.b()
                if (focusState.b()) {
                    onComplete?.invoke()
                }
                return Unit
            }
        }
    }
}
