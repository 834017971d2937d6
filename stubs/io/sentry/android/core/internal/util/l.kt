// Stand-in for the image loader's rememberAsyncImagePainter under the shortened name it has here
// (the image loader is a plain stand-in: nothing is loaded), and for a message printer's character
// write (l) under the same shortened name.
package io.sentry.android.core.internal.util

import androidx.compose.runtime.Composer

object l {
    /** rememberAsyncImagePainter(model) */
    @JvmStatic
    fun A(model: Any?, composer: Composer): coil3.compose.AsyncImagePainter = coil3.compose.rememberAsyncImagePainter(model)

    /** The message library's printer: writes one character (app.player.MultiLambda kind 2's separator). */
    @JvmStatic
    fun l(builder: md.y_2, c: Char) {
        builder.text.append(c)
    }
}
