// Stand-in for Compose's LayoutNode under its real name: the layout node stand-in x2.Node.
package androidx.compose.ui.node

typealias LayoutNode = x2.Node
