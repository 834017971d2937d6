package app.common

/**
 * A selectable row's click (app.ui.ContentLambda): kind 0 hands [value] to the callback [target]; kind 2
 * adds [value] to the set that the state [target] holds, or takes it out when [selected].
 */
class SelectionClickLambda(private val kind: Int, private val target: Any?, private val value: Any?, private val selected: Boolean) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            (target as (Any?) -> Any?)(value)
        } else {
            val state = value as h1.k1_2<Any?>
            val set = state.value as Set<*>
            state.value = if (selected) set - target else set + target
        }
    }
}
