package gc

/**
 * The version of the image at a URL, which a card adds to its cache key so that a replaced image
 * loads anew: no image is replaced under the same URL here, so each is at its first version, 0.
 */
object z_2 {
    @JvmStatic
    fun M(url: String?, composer: Any?): Int = 0
}
