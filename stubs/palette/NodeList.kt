// Stand-in for the empty value that a copied Compose composition local starts with
// (providers.ProviderFactory kind 11 reads NodeList.empty): nothing is held.
package palette

class NodeList private constructor() {
    companion object {
        @JvmField val empty = NodeList()
    }
}
