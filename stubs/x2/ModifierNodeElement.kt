// Stand-in for Compose's ModifierNodeElement (a modifier element that creates and updates its node);
// nodes.ModifierNodeElement is the same concept under the other copied name. No layout runs nodes.
package x2

abstract class ModifierNodeElement<N> : app.ui.modifier.Modifier.Element {
    abstract fun create(): N

    abstract fun update(node: N)
}
