// Stand-in for Compose's frame callback under its shortened name (h1.c1): what runs on the next frame (x8.i_2).
package h1

class c1(@JvmField val kind: Int, @JvmField val action: x8.i_2) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
