// Stand-in for ksoup's Element (the HTML parser's element) under the name that the merged lambda class
// app.markup.LazyProvider uses (kind 0: its child elements, cached in its attributes' user data while its child nodes
// are unchanged). Holds only those members; nothing here parses HTML.
package app.markup

class ActionCallback {
    var attributes: Attributes? = null
    val childNodes = NodeList()

    fun ensureAttributes(): Attributes = attributes ?: Attributes().also { attributes = it }

    /** The element's attributes: user data lives under the key "/ksoup.userdata". */
    class Attributes {
        private val values = HashMap<String, Any?>()

        fun hasKey(key: String) = key in values

        @Suppress("UNCHECKED_CAST")
        fun userData(): MutableMap<String, Any?> = values.getOrPut("/ksoup.userdata") { HashMap<String, Any?>() } as MutableMap<String, Any?>
    }

    /** The child nodes, counting each change. */
    class NodeList(private val nodes: MutableList<Any?> = ArrayList()) : MutableList<Any?> by nodes {
        var modCount = 0
            private set

        override fun add(element: Any?) = nodes.add(element).also { modCount++ }
    }
}
