/*
 * Starts a profile save from the editor's five values: it builds a completion handler over the
 * screen states and launches profileEditorSave in the view model's scope, skipping the call while
 * isSavingProfile is true.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.profile.edit.profileEditorSave
import app.ui.ClosureDispatcher
import kotlinx.coroutines.launch

/**
 * Saves the edited profile through the view model unless a save is already running.
 */
class ProfileSaveHandler(
    private val viewModel: CacheController,
    private val localContext: Context,
    private val stateHolder: MutableState<Any?>,
    private val contextState: MutableState<Any?>,
    private val previewState: MutableState<Any?>,
) : (String, String, String?, Int?, Boolean) -> Unit {
    override operator fun invoke(name: String, hex: String, url: String?, id: Int?, auth: Boolean) {
        val onComplete = ClosureDispatcher(localContext, stateHolder as h1.k1_2<*>, contextState as h1.k1_2<*>, id, previewState as h1.k1_2<*>) as (ProfileCreateResult) -> Unit
        val context = viewModel
        // The flag is read before launching; the save runs later on viewModelScope, so this call
        // returns at once.
        if (!context.isSavingProfile.value) {
            context.viewModelScope.launch {
                profileEditorSave(context, name, hex, url, id, onComplete, auth)
            }
        }
    }
}
