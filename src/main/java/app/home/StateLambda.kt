package app.home

import androidx.tv.material3.Text
import app.ui.settings.displayName
import com.sysalin.tv.data.local.PlayerPreference

/**
 * The stream player picker's button labels (DispatchingLambda kind 21): kind 16 the app's own player, 17 an outside
 * one. [focused] is the button's focus, which the plain form does not show.
 */
class StateLambda(@JvmField val kind: Int, @JvmField val focused: h1.k1_2<Boolean>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Text(text = displayName(if (kind == 16) PlayerPreference.INTERNAL else PlayerPreference.EXTERNAL))
        return Unit
    }
}

/** A catalog's cell in the catalog picker (DispatchingLambda kind 1): its id. */
data class CatalogCell(val id: String)
