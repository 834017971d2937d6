package actions

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Text
import app.profile.ui.SelectionSet
import app.profile.ui.VerifyCurrentForChange
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.SettingsController

/** The options dialog's PIN label (kind 10): "PIN", as the source-form dialog writes it; [pinStates] maps profile ids to locked. */
class ProfileLabelContent(
    private val profile: UserProfile,
    private val pinStates: androidx.compose.runtime.State<Any?>,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(text = "PIN")
    }
}

/**
 * The options dialog's PIN entry: closes [options], clears [error] and asks through [prompt] for a new PIN,
 * after the current one when [pinStates] has the profile locked.
 */
class ProfilePinAction(
    private val profile: UserProfile,
    private val options: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val pinStates: androidx.compose.runtime.State<Any?>,
    private val prompt: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        options.value = null
        error.value = null
        prompt.value = if ((pinStates.value as Map<*, *>)[profile.id] == true) VerifyCurrentForChange(profile) else SelectionSet(profile)
    }
}

/** The profiles settings group's load (kind 15): each profile's PIN state into [pinStates], the profiles into [profiles]. */
class ScopeLaunchAction(
    private val scope: CoroutineScope,
    private val pinStates: MutableState<Any?>,
    private val profiles: MutableState<Any?>,
    private val controller: SettingsController,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            controller.fetchPinStates().onSuccess { pinStates.value = it }
            profiles.value = controller.profiles.value
        }
    }
}

/** Turns the int state [state] over between 0 and 1 (kind 4: the profiles settings group's open state). */
class StateToggle(@Suppress("unused") private val kind: Int, private val state: h1.r1_2) : () -> Unit {
    override fun invoke() = state.i(if (state.h() == 0) 1 else 0)
}
