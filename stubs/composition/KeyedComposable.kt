// Stand-in for Compose's ComposableLambda under a copied name: the one compiled-lambda stand-in (r1.s_2).
package composition

typealias KeyedComposable = r1.s_2
