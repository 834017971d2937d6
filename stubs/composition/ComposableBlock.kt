// Stand-in for Compose's ComposableLambdaImpl under a copied name: the one composable-lambda stand-in (r1.s_2).
package composition

typealias ComposableBlock = r1.s_2
