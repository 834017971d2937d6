// Stand-in for Compose's link annotation parts under copied names: the listener that a link's click
// goes to (LinkHandler) and the link's styles (LinkOptions). Nothing draws or clicks text links here.
package links

fun interface LinkHandler {
    fun onClick(link: Any?)
}

class LinkOptions(@JvmField val style: Any? = null)
