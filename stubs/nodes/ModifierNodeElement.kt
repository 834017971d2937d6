// Stand-in for Compose's ModifierNodeElement under another copied name (see x2.ModifierNodeElement).
package nodes

abstract class ModifierNodeElement<N> : x2.ModifierNodeElement<N>()
