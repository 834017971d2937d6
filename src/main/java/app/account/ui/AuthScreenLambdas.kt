package app.account.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.state.k1_2
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope

// AuthScreenKt's effects, actions, button labels and restart blocks, under the names that it builds them by.

/**
 * The account screen's login effect, keyed on the sign-in state, the code, loading, the error and
 * the exit: in TV code mode, signed out and not leaving, a new code is asked for while none is
 * shown, none is on its way and no error stands.
 */
class AuthStateEffect(
    private val qrMode: Boolean, private val connected: Boolean, private val viewModel: AccountViewModel,
    private val exitRequested: k1_2<Boolean>, private val uiState: k1_2<AccountUiState>, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = uiState.value
        if (qrMode && !connected && !exitRequested.value && state.authState !is AuthState.FullAccount &&
            state.code == null && !state.isLoading && state.error == null
        ) viewModel.startQrLogin()
    }
}

/**
 * Kind 0 is keyed on being signed in, kind 1 on the code's approval (with loading): either one
 * ends the code's polling in TV code mode.
 */
class AuthStatusEffect(
    private val qrMode: Boolean, private val flag: Boolean, private val viewModel: AccountViewModel,
    private val uiState: k1_2<AccountUiState>, continuation: Any?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (qrMode && flag && (kind == 0 || !uiState.value.isLoading)) viewModel.stopQrLogin()
    }
}

/**
 * With a caller waiting for the sign-in (onSignedIn), the first sign-in hands on to it once, and
 * the screen is left.
 */
class AuthCompletionEffect(
    private val hasContinuation: Boolean, private val connected: Boolean, private val viewModel: AccountViewModel,
    private val onSignedIn: Function0<*>?, private val completionHandled: k1_2<Boolean>, private val exitRequested: k1_2<Boolean>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!hasContinuation || !connected || completionHandled.value) return
        completionHandled.value = true
        exitRequested.value = true
        onSignedIn?.invoke()
    }
}

/** The cancel button: signed in for a waiting caller it continues there; else the screen is left. */
class CancelAction(
    private val hasContinuation: Boolean, private val onSignedIn: Function0<*>?, private val connected: Boolean,
    private val viewModel: AccountViewModel, private val onCancel: Function0<*>, private val exitRequested: k1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        exitRequested.value = true
        if (hasContinuation && connected && onSignedIn != null) {
            onSignedIn()
            return
        }
        viewModel.stopQrLogin()
        onCancel()
    }
}

/** The primary button's label: signing out while signed in, else a new TV code. */
class CheckedLambda(private val connected: Boolean, private val state: AccountUiState) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(if (connected) "Sign Out" else "New Code")
    }
}

/** The cancel button's label: closing the screen once signed in, else cancelling. */
class CancelLambda(private val hasContinuation: Boolean, private val connected: Boolean) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(stringResource(if (connected && !hasContinuation) R.string.action_close else R.string.action_cancel))
    }
}

/** AuthContent composed again with the same arguments. */
class ContinueWatchingRow(
    private val modifier: x1.q_2, private val state: AccountUiState, private val connected: Boolean, private val hasContinuation: Boolean,
    private val emailMode: Boolean, private val remainingMillis: Long, private val onSignIn: Function2<*, *, *>,
    private val onPrimary: Function0<*>, private val onCancel: Function0<*>, private val focusRequester: c2.a0_2, private val changed: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) = AuthScreenKt.AuthContent(modifier, state, connected, hasContinuation,
        emailMode, remainingMillis, onSignIn, onPrimary, onCancel, focusRequester, composer as h1.o_2, h1.i_2.I(changed or 1))
}

/** ManualCodeSection composed again with the same arguments. */
class ManualCodeSectionRestarter(
    private val url: String?, private val code: String?, private val expiresAt: Long?, private val remainingMillis: Long,
    private val loading: Boolean, private val changed: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) = AuthScreenKt.ManualCodeSection(url, code, expiresAt, remainingMillis,
        loading, composer as h1.o_2, h1.i_2.I(changed or 1))
}

/** QrCodeSection composed again with the same arguments. */
class FetchEpisodeRatingsContinuation(private val state: AccountUiState, private val remainingMillis: Long, private val changed: Int) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) =
        AuthScreenKt.QrCodeSection(state, remainingMillis, composer as h1.o_2, h1.i_2.I(changed or 1))
}

/** StatusBanner composed again with the same arguments. */
class ContinueWatchingCardStyle(
    private val text: String, private val backgroundColor: Long, private val textColor: Long, private val changed: Int, kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) =
        AuthScreenKt.StatusBanner(text, backgroundColor, textColor, composer as h1.o_2, h1.i_2.I(changed or 1))
}
