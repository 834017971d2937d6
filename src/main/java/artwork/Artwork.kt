package artwork

import android.graphics.Bitmap

/** A title's artwork to load: its backdrop and, when it has one, its logo. */
data class ArtworkRequest(val imageUrl: String, val logoUrl: String? = null)

/** The loaded artwork of [request]. */
data class ArtworkResult(val request: ArtworkRequest, val backdrop: Bitmap, val logo: Bitmap?)
