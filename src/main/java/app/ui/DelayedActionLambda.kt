/*
 * Calls catalog.g(), then, unless the visible state is true, runs onCompact if compact, otherwise
 * onOther when isOther is false.
 */
package app.ui

suspend fun runDelayedAction(catalog: y.j2_2, isCompact: Boolean, onCompact: c2.a0_2, isOther: Boolean, onOther: c2.a0_2, visibleState: h1.k1_2<Any?>) {
    catalog.g()
    if (visibleState.value as Boolean) {
        return
    }
    if (isCompact) {
        onCompact.a()
    } else if (!isOther) {
        onOther.a()
    }
}
