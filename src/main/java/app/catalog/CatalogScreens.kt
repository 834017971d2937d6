package app.catalog

import androidx.tv.material3.Text
import app.profile.ui.MultiStepLambda
import app.ui.settings.restartGroup

/** The state that a catalog's screen is shown from (CatalogScreens.CatalogContent is handed it). */
class CatalogState

/** A catalog's screen. */
object CatalogScreens {
    /** A catalog's page under its [title]; MultiStepLambda stage 4 is its restart block. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CatalogContent(
        title: String, loading: Boolean, state: CatalogState, modifier: app.ui.modifier.q_2, itemContent: Function3<*, *, *, *>, onReset: Function0<*>,
        composer: h1.o_2?, changed: Int,
    ) = (composer as app.state.Composer).restartGroup(MultiStepLambda(title, loading, state, modifier, itemContent, onReset, changed)) {
        Text(title)
    }
}
