// Stand-in for Compose's compiled group ends under the app's copied name (see h4.d_2.v).
package app.groups

object GroupSupport {
    @JvmStatic
    fun endGroups(composer: androidx.compose.runtime.Composer, first: Boolean, second: Boolean, third: Boolean) = h4.d_2.v(composer, first, second, third)
}
