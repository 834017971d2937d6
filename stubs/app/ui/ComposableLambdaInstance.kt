// Stand-in for Compose's composable lambda under the name that app/search uses: the one
// composable-lambda stand-in, r1.s_2 (key, block, tracked).
package app.ui

typealias ComposableLambdaInstance = r1.s_2
