// Stand-in for the message library's node printing under its shortened name (a: writes a node to a
// printer, its entries passing the filter).
package md

object o2_2 {
    @JvmStatic
    fun a(builder: y_2, node: s2_2, filter: (Any?) -> Any?) {
        builder.text.append(node)
    }
}
