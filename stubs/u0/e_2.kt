// Stand-in for a text input flag under its shortened name (u0.e_2.a): whether the cursor-anchor monitor runs. Off.
package u0

object e_2 {
    @JvmField var a: Boolean = false
}
