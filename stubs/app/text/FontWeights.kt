// Stand-in for Compose's FontWeight constants under the app's copied name: a title's weight.
package app.text

object FontWeights {
    @JvmField val titleWeight = m3.s_2(600)
    @JvmField val semiBold = m3.s_2.o
}
