// Stand-in for Compose's adapter (under its shortened name draw.AdapterLambda) that turns an `enter`
// block, which returns a requester, into an onEnter block: the requester that it returns takes focus.
package draw

class AdapterLambda(private val enter: Function1<*, *>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        ((enter as (Any?) -> Any?)(scope) as? app.support.FocusRequester)?.requestFocus()
    }
}
