// Stand-in for a library object under a shortened name in this package (q0_2.a, its instance) that
// app.coroutines.DefaultProvider kind 0 touches before giving its default (true); it has no members.
package app.coroutines

object q0_2 {
    @JvmField val a: q0_2 = this
}
