/*
 * One slide: id, title, backdrop URL, optional logo URL and genres.
 */
package ambient

data class AmbientSlide(
    val id: String,
    val title: String,
    val backdropUrl: String,
    val logoUrl: String?,
    val genres: ArrayList<String>,
)
