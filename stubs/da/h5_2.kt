// Stand-in for a holder of material icons under a shortened name: p, the skip-forward icon (the
// Anime-Skip settings row: the first commit's getFastForwardIcon); h, a cache of an icon that its caller builds (open in new).
package da

object h5_2 {
    @JvmStatic var h: k2.e_2? = null

    @JvmStatic fun p() = app.privavia.getFastForwardIcon()
}
