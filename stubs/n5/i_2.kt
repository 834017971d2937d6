// Stand-in for the navigation transition controller under its shortened name (n5.i_2): g prepares an entry's
// transition, e ends it. No transitions run here.
package n5

class i_2 {
    fun g(entry: m5.m_2) = Unit

    fun e(entry: m5.m_2, popped: Boolean) = Unit
}
