// Stand-in for Compose's ImageVector.Builder and the empty path under the copied names that the account
// screen's parts (app.account.ui.ScreenLambda) use: k2.d_2, as vector.ImageVectorBuilder.
package app.account.ui

typealias ImageVectorBuilder = k2.d_2

/** EmptyPath */
object VectorDefaults {
    @JvmField val emptyPath: List<Any?> = emptyList()
}
