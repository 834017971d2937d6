package shared

/** A card's image callback (kind 29: the image failed to load) that sets its flag [state]. */
class SwitchLambda(private val kind: Int, private val state: h1.k1_2<Any?>) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        state.value = true
    }
}
