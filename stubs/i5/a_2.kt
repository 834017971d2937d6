// Stand-in for lifecycle-viewmodel-compose's LocalViewModelStoreOwner under its shortened name: its
// current owner is the back stack entry that NavHost composes, else the activity (owners.LocalOwners).
package i5

import androidx.lifecycle.f1_2

object a_2 {
    /** LocalViewModelStoreOwner.current */
    @JvmStatic
    fun a(composer: runtime.ComposerApi): f1_2? = androidx.navigation.compose.composingEntry ?: owners.LocalOwners.viewModelStoreOwner(composer)
}
