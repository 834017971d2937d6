// Stand-in for Compose's LazyItemScope under a copied name: the item scope g0.c_2 extends it.
package lazylayout

interface LazyItemScope
