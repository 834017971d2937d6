package app.imaging

import coil3.transform.Transformation

/** Fits a poster to a wide continue-watching card; its images are cached apart from the plain ones. */
class ArtworkTransformation : Transformation() {
    override val cacheKey: String get() = "artwork_wide"
}
