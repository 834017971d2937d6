/*
 * Callback that launches `loadRepositories` in the view model's scope, so clearing the view model
 * cancels it.
 */
package ui2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelLaunchRef(
    private val target: SysalinTrViewModel,
) : () -> Unit {
    override fun invoke() {
        target.viewModelScope.launch {
            target.loadRepositories()
        }
    }
}
