// Stand-in for the image loader's rememberAsyncImagePainter under the shortened name it has here
// (the image loader is a plain stand-in: nothing is loaded).
package io.sentry.android.core.internal.util

import androidx.compose.runtime.Composer

object l {
    /** rememberAsyncImagePainter(model) */
    @JvmStatic
    fun A(model: Any?, composer: Composer): coil3.compose.AsyncImagePainter = coil3.compose.rememberAsyncImagePainter(model)
}
