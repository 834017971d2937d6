// Stand-in for Hilt's hiltViewModel: the view model of the owner's store (a back stack entry, by default
// the one that NavHost composes, else the activity in LocalContext) under its class name, made by the owner's default factory (the
// app's DI graph behind the activity) on first use, with a back stack entry's arguments as the
// SavedStateHandle's defaults.
package androidx.hilt.navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.f1_2

@Composable
inline fun <reified VM : androidx.lifecycle.y0> hiltViewModel(viewModelStoreOwner: f1_2? = null, key: String? = null): VM =
    resolveViewModel(VM::class.java, viewModelStoreOwner, key)

@Suppress("UNCHECKED_CAST")
fun <VM : androidx.lifecycle.y0> resolveViewModel(cls: Class<VM>, owner: f1_2?, key: String?): VM {
    val store = owner ?: androidx.navigation.compose.composingEntry ?: currentComposer.j(LocalContext) as f1_2
    val factoryOwner = (store as? HasDefaultViewModelProviderFactory) ?: (currentComposer.j(LocalContext) as HasDefaultViewModelProviderFactory)
    // A back stack entry's route arguments are the default arguments that its SavedStateHandle holds.
    val extras = (store as? m5.m_2)?.arguments?.let { args ->
        h5.a_2(factoryOwner.defaultViewModelCreationExtras).apply { set(androidx.lifecycle.s0_2.a, args) }
    } ?: factoryOwner.defaultViewModelCreationExtras
    val provider = ViewModelProvider(store.viewModelStore, factoryOwner.defaultViewModelProviderFactory, extras)
    return provider.get(key ?: ("androidx.lifecycle.ViewModelProvider.DefaultKey:" + cls.canonicalName), cls) as VM
}
