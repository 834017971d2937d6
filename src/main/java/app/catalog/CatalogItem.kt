package app.catalog

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.account.ui.AccountViewModel

/**
 * A DisposableEffect block (kind 14, the account screen's): leaving the screen stops polling its TV
 * code. (The first commit's app.core.FunctionAdapter2 kind 14 is the same block, out of the build.)
 */
class CatalogItem(private val viewModel: AccountViewModel, private val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose { viewModel.stopQrLogin() }
}
