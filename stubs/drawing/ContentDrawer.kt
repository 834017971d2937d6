// Stand-in for Compose's ContentDrawScope under another copied name, joined to drawnode.ContentDrawer.
package drawing

typealias ContentDrawer = drawnode.ContentDrawer
