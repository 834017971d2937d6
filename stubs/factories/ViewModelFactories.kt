// Stand-in for Hilt's createHiltViewModelFactory(owner): the owner's default factory (the app's DI
// graph behind the activity), as hiltViewModel's stand-in uses it.
package factories

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.f1_2

object ViewModelFactories {
    fun create(owner: f1_2, composer: runtime.ComposerApi): androidx.lifecycle.a1? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
}
