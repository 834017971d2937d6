// Lifecycle's viewModel(modelClass, owner, factory, extras) in the compiled form that the route
// content calls: the owner's view model of that class, made through the activity's graph.
package app.viewmodel

object ViewModels {
    @JvmStatic
    fun <VM : androidx.lifecycle.y0> get(cls: Class<VM>, owner: androidx.lifecycle.f1_2?, factory: Any?, extras: Any?, composer: androidx.compose.runtime.Composer?): VM =
        androidx.hilt.navigation.compose.resolveViewModel(cls, owner, null)
}
