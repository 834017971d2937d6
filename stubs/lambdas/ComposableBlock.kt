// Stand-in for Compose's composable lambda under the name that app/ui5 and app/home use: the one
// composable-lambda stand-in, r1.s_2 (key, block, tracked).
package lambdas

typealias ComposableBlock = r1.s_2
