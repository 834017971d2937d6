// Stand-in for Compose's FontWeight constants under the copied name that ui2's workspace uses
// (the same as app.text.FontWeights).
package font

typealias FontWeights = app.text.FontWeights

/** FontWeight's Normal and Bold under another copied name (m3.s_2's). */
object FontWeight {
    @JvmField val normal = m3.s_2.m
    @JvmField val bold = m3.s_2.p
}
