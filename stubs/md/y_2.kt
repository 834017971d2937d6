// Stand-in for the message library's text printer under its shortened name: the text that
// app.player.MultiLambda kind 2 writes a node into (p: a line break).
package md

class y_2 {
    @JvmField val text = StringBuilder()

    companion object {
        @JvmStatic
        fun p(builder: y_2) {
            builder.text.append('\n')
        }
    }
}
