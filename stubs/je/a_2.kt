// Stand-in for the markdown parser's AST node under a shortened name: app.widgets.WidgetComponents.Label carries it. No member is called.
package je

open class a_2

/** The same node under the name ui2.ConsentDialogLambda's text element (kind 9) casts to. */
typealias EncodedValue = a_2
