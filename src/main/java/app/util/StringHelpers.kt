package app.util

import app.home2.stringResource
import app.state.Composer
import app.state.ComposerImpl

/** String reads as compiled call sites make them. */
object StringHelpers {
    /** A string resource read inside its own replace group (key), as a branch of a composable reads it. */
    @JvmStatic
    fun groupedStringResource(composer: ComposerImpl, key: Int, resId: Int, stringComposer: Composer, changed: Boolean): String {
        composer.startReplaceGroup(key)
        val text = stringResource(resId, stringComposer)
        composer.end(false)
        return text
    }

    /** A secret as shown: the mask, then the part of it left visible (its last characters). */
    @JvmStatic
    fun mask(mask: String, visible: String): String = mask + visible
}
