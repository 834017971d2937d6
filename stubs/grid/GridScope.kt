// Stand-in for Compose's LazyGridScope under the copied name that app/ui5's avatar grid uses: the one
// grid scope (h0.i_2), with items(...) in the form that it calls (index key and content type
// lambdas, a composable item content).
package grid

interface GridScope : h0.i_2 {
    fun items(count: Int, key: Function1<*, *>?, span: Any?, contentType: Function1<*, *>?, itemContent: Any) =
        q(count, key, span, contentType, itemContent)
}
