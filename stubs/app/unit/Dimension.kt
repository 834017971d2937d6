// Stand-in for Compose's Dp as a boxed value under the app's copied name.
package app.unit

data class Dimension(val value: Float) : Comparable<Dimension> {
    override fun compareTo(other: Dimension) = value.compareTo(other.value)
}
