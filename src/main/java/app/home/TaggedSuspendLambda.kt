package app.home

/** The handlers that app.ui.MultiTaskLambda kind 15 collects the profile screen's requests with; no built screen sends one. */
class TaggedSuspendLambda(private val kind: Int, private val owner: Any?, completion: kotlin.coroutines.Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        error("TaggedSuspendLambda kind $kind is not in the build")
    }
}
