// Stand-in for lifecycle-viewmodel-compose's LocalViewModelStoreOwner.current: like hiltViewModel's
// stand-in, the activity in LocalContext, or null when it keeps no view models.
package owners

import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.f1_2

object LocalOwners {
    fun viewModelStoreOwner(composer: runtime.ComposerApi): f1_2? = composer.j(LocalContext) as? f1_2
}
