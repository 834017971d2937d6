// Stand-in for lifecycle-viewmodel-compose's viewModel(modelClass, owner, key, factory, extras):
// the owner's view model of that class under the default key, made by the factory on first use.
package viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.f1_2
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelLookup {
    fun resolve(cls: Class<*>, owner: f1_2, factory: androidx.lifecycle.a1?, extras: CreationExtras, composer: runtime.ComposerApi): androidx.lifecycle.y0 =
        ViewModelProvider(owner.viewModelStore, factory, extras as app.lifecycle.ViewModelCreationExtras)
            .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + cls.canonicalName, cls)
}
