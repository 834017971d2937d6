// Hilt navigation's hiltViewModel in the compiled form that the route content calls: the factory of
// the activity's graph (createFactory), the creation extras' empty value, and the view model of a
// store owner (ViewModels.get, handed on to the hiltViewModel stand-in).
package app.hilt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext

object HiltFactories {
    @JvmStatic
    fun createFactory(owner: androidx.lifecycle.f1_2?, composer: Composer?): Any? =
        ((owner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
            ?: currentComposer.j(LocalContext) as androidx.lifecycle.HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
}
