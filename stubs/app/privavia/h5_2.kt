// Stand-in for a holder of material icons under a shortened name: u, the search icon (the collection
// editor's TMDB search: the first commit's getSearchIcon).
package app.privavia

object h5_2 {
    @JvmStatic fun u() = getSearchIcon()
}
