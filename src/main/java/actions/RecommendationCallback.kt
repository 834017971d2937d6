package actions

/** A recommendation panel's callback; kind 15 hands the recommendation shown to [callback]. */
class RecommendationCallback(
    private val displayed: Any?,
    private val recommendation: Any?,
    private val callback: Function1<*, *>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        (callback as (Any?) -> Any?)(displayed)
    }
}
