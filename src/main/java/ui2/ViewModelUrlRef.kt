/*
 * Two-string callback that starts one addon view model action in that view model's coroutine
 * scope, chosen by `variant`: 0 installs an addon, 1 imports a collection, 2 removes one, 3
 * refreshes an addon, and any other value uninstalls. Each call launches a new coroutine and
 * returns at once, passing both strings through in order.
 */
package ui2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewModelUrlRef(
    private val target: AddonsViewModel,
    private val variant: Int,
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        when (variant) {
            0 -> {
                target.viewModelScope.launch {
                    target.installAddon(p1, p2)
                }
            }
            1 -> {
                target.viewModelScope.launch {
                    target.importCollection(p1, p2)
                }
            }
            2 -> {
                target.viewModelScope.launch {
                    target.removeCollection(p1, p2)
                }
            }
            3 -> {
                target.viewModelScope.launch {
                    target.refreshAddon(p1, p2)
                }
            }
            else -> {
                target.viewModelScope.launch {
                    target.uninstallAddon(p1, p2)
                }
            }
        }
    }
}
