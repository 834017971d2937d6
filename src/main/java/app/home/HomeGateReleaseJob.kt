/*
 * Opens the home screen gate at most once: releasedFlag is set when the addon, loading and
 * continue-watching states allow it, and nothing here clears it.
 */
package app.home

import android.util.Log
import app.state.MutableState

class HomeGateReleaseJob(
    private val cwEnabled: Boolean,
    private val catalogs: Boolean,
    private val homeState: MutableState<HomeUiState>,
    private val cwResolvedFlag: MutableState<Boolean>,
    private val releasedFlag: MutableState<Boolean>,
    private val cwResolvedState: MutableState<Boolean>
) {

    fun run() {
        // Any installed addon marks cwResolvedFlag, even after release, because this runs before
        // the released check.
        if (homeState.value.installedAddonCount > 0) {
            cwResolvedFlag.value = true
        }
        // Once released, later runs only update cwResolvedFlag above.
        if (releasedFlag.value) return
        if (!cwResolvedFlag.value || homeState.value.isLoading) return
        // Release needs continue-watching resolved or disabled, no loading, and either catalogs or
        // zero addons.
        if (cwResolvedState.value || !cwEnabled) {
            if (catalogs || homeState.value.installedAddonCount == 0) {
                Log.d("HomeGate", "RELEASE: catalogs=$catalogs cwResolved=${cwResolvedState.value} cwItems=${homeState.value.continueWatchingItems.size} addons=${homeState.value.installedAddonCount}")
                releasedFlag.value = true
            }
        }
    }
}
