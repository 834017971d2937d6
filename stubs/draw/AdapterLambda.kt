// Stand-in for a merged adapter lambda of Compose's focus properties under a copied name: kind 1 turns
// a function that answers where focus goes on entering (a FocusRequester) into the enter block that
// requests focus there (Default and Cancel request nothing).
package draw

class AdapterLambda(private val function: Function1<Any?, Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        (function(scope) as? app.support.FocusRequester)?.requestFocus()
        return Unit
    }
}
