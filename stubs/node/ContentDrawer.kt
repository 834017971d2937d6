// Stand-in for Compose's ContentDrawScope under another copied name, joined to drawnode.ContentDrawer.
package node

typealias ContentDrawer = drawnode.ContentDrawer
