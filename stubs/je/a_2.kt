// Stand-in for the markdown parser's AST node under a shortened name: app.widgets.WidgetComponents.Label carries it. No member is called.
package je

open class a_2
