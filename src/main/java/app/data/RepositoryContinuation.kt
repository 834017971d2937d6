/*
 * invokeSuspend stores the resume value in savedD, sets the sign bit of label and calls
 * collectLatest again with two nulls and this object.
 */
package app.data

// Suspended state of BellebexPreviewRepository.collectLatest.
internal class RepositoryContinuation(
    private val outer: BellebexPreviewRepository,
) {
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var label: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        this.savedD = result
        label = label or Int.MIN_VALUE
        return outer.collectLatest(null, null, this)
    }
}
