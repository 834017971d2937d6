package app.ui

import android.content.Context

/**
 * Click actions that [kind] picks. 24: a profile pick that failed
 * (LazyScreenLambda kind 4): the first commit's CatalogActionLambda kind 24 (first the error state, second the
 * failure action, third the context).
 */
class DispatchLambda2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    /** The kind-first form that LazyScreenLambda builds. */
    constructor(kind: Int, first: Any?, second: Any?, third: Context) : this(first, second, third as Any?, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            24 -> CatalogActionLambda(24, first as h1.k1_2<*>, second, third)()
        }
    }
}
