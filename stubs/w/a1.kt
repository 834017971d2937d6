// Stand-in for a Compose animation internal under its shortened name (w.a1): r runs it to its end, which here is at once.
package w

class a1 {
    companion object {
        @JvmStatic
        suspend fun r(animation: a1) = Unit
    }
}
