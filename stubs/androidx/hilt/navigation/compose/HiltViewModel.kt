// Stand-in for Hilt's hiltViewModel: the view model of the owner's store (a back stack entry, else
// the activity in LocalContext) under its class name, made by the owner's default factory (the
// app's DI graph behind the activity) on first use.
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
    val store = owner ?: currentComposer.j(LocalContext) as f1_2
    val factoryOwner = (store as? HasDefaultViewModelProviderFactory) ?: (currentComposer.j(LocalContext) as HasDefaultViewModelProviderFactory)
    val provider = ViewModelProvider(store.viewModelStore, factoryOwner.defaultViewModelProviderFactory, factoryOwner.defaultViewModelCreationExtras)
    return provider.get(key ?: ("androidx.lifecycle.ViewModelProvider.DefaultKey:" + cls.canonicalName), cls) as VM
}
