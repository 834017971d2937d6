// Stand-ins for builders that keep the action they are given, under the names app.ui.LambdaDispatcher3 (kinds 4, 5)
// gives them.
package callbacks

class ActionHolder {
    var block: (() -> Unit)? = null
    fun setAction(action: () -> Unit) { block = action }
}

class BinaryActionHolder {
    var block: ((Any?, Any?) -> Unit)? = null
    fun setAction(action: (Any?, Any?) -> Unit) { block = action }
}
