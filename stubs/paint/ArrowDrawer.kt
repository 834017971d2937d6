// Stand-in for Compose's Paint under a copied name: the one paint stand-in (e2.j_2).
package paint

typealias ArrowDrawer = e2.j_2
