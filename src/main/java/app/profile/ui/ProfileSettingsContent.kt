/*
 * Supplies the body of two composable slots through one invoke entry point, choosing the drawing
 * path from a variant number fixed by whichever secondary constructor built the object. Variant 0
 * draws a column of full-width buttons for one UserProfile, some shown only when more than one
 * profile exists, when the profile's entry in the settings map is true, or when the profile is not
 * primary. Variant 1 hands a SettingsGroup, the stored settings and three prepared actions to
 * SettingsCards.section. Both paths reuse action objects returned by R across calls and store new
 * ones through o0 only when needed.
 */
package app.profile.ui

import actions.ProfileLabelContent
import actions.ProfilePinAction
import actions.ScopeLaunchAction
import actions.StateToggle
import androidx.compose.foundation.layout.b_2
import c2.a0_2
import com.sysalin.tv.data.local.StoredSettings
import com.sysalin.tv.domain.model.UserProfile
import dialogs.ProfileRemovalAction
import app.state.e3_2
import app.state.k1_2
import app.state.l0_2
import app.state.o_2
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import pin.PinStateCallback
import settings.SettingsCards
import settings.SettingsController
import settings.SettingsGroup
import app.design.tokens.AppTheme

// Content of the profile options dialog (variant 0) and of the profile settings group card (variant 1).
class ProfileSettingsContent private constructor(
    private val variant: Int,
    private val model: Any,
    private val focusRequester: a0_2,
    private val settingsState: e3_2<Any?>,
    private val pinDialog: k1_2<Any?>,
    private val pinState: k1_2<Any?>,
    private val profilesList: k1_2<Any?>,
    private val onSelect: Any,
    private val scope: Any,
    private val viewModel: Any,
    private val activeState: e3_2<Any?>,
    private val pinStatus: k1_2<*>,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Variant 0 puts the profile in model and stores k1_2 states in the Any-typed fields, which
     * renderProfileDialog later casts back to k1_2.
     */
    constructor(
        profile: UserProfile,
        focusRequester: a0_2,
        settingsState: k1_2<Any?>,
        pinDialog: k1_2<Any?>,
        pinState: k1_2<Any?>,
        profilesList: k1_2<Any?>,
        onSelect: k1_2<Any?>,
        scope: k1_2<Any?>,
        viewModel: k1_2<Any?>,
        activeState: k1_2<Any?>,
        pinStatus: k1_2<Any?>,
    ) : this(
        0, profile, focusRequester, settingsState, pinDialog, pinState, profilesList,
        onSelect, scope, viewModel, activeState, pinStatus,
    )

    /**
     * Variant 1 passes its arguments in a different order from its parameters: pinStatus, an r1_2,
     * ends up in the last field. onSelect, scope and viewModel keep their real types so
     * renderSettingsGroup can cast them back.
     */
    constructor(
        group: SettingsGroup,
        onSelect: Function1<*, *>,
        scope: CoroutineScope,
        viewModel: SettingsController,
        focusRequester: a0_2,
        settingsState: k1_2<Any?>,
        activeState: k1_2<Any?>,
        pinDialog: k1_2<Any?>,
        pinStatus: r1_2,
        pinState: k1_2<Any?>,
        profilesList: k1_2<Any?>,
    ) : this(
        1, group, focusRequester, settingsState, pinDialog, pinState, profilesList,
        onSelect, scope, viewModel, activeState, pinStatus,
    )

    /**
     * columnScope is ignored; composer and changed are cast without a check, so any other argument
     * types fail with an exception. The result is always Unit.
     */
    override fun invoke(columnScope: Any?, composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> renderProfileDialog(composer as o_2, changed as Int)
            else -> renderSettingsGroup(composer as o_2, changed as Int)
        }
        return Unit
    }

    private fun renderProfileDialog(composer: o_2, changed: Int) {
        val empty = h1.n_2.a
        val profile = model as UserProfile
        val composerImpl = composer as l0_2
        // Drawing runs only when U allows it. The second argument is false only when the 0x11 bits
        // of changed equal exactly 16: changed = 16 gives false, while changed = 17 gives true.
        // When U declines, X runs instead and no button is drawn.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = x1.n_2.b

            // The open action is rebuilt only when f reports a change for profile or R returned
            // the empty value h1.n_2.a; otherwise the earlier object is reused.
            val openChanged = composerImpl.f(profile)
            var openAction: Any? = composerImpl.R()
            if (openChanged || openAction === empty) {
                openAction = ProfileDialogAction(profile, pinDialog, pinState, 0)
                composerImpl.o0(openAction)
            }
            // Only this first button's modifier goes through c2.d_2.d together with
            // focusRequester; the other buttons use the plain full-width modifier.
            y5.i1_2.a(
                openAction as Function0<*>, c2.d_2.d(b_2.f(modifier, 1.0f), focusRequester), false, null, null,
                y5.g_2.b(AppTheme.colors(composer).containerColor, AppTheme.colors(composer).contentColor, 0L, 0L, 0L, 0L, composer, 252),
                null, null, ProfileDialogLabels.mainLabel, composer, 0, 384, 3964,
            )

            if ((profilesList.value as List<*>).size > 1) {
                // This and every later optional button open with d0 and a constant of their own
                // and close with p(false), even in the empty else branches, so both calls stay
                // paired whichever branch runs.
                composerImpl.d0(-1449643521)
                val switchChanged = composerImpl.f(profile)
                var switchAction: Any? = composerImpl.R()
                if (switchChanged || switchAction === empty) {
                    switchAction = ProfileStateAction(profile, pinDialog, onSelect as k1_2<Any?>, scope as k1_2<Any?>, 0)
                    composerImpl.o0(switchAction)
                }
                y5.i1_2.a(
                    switchAction as Function0<*>, b_2.f(modifier, 1.0f), false, null, null,
                    y5.g_2.b(AppTheme.colors(composer).containerColor, AppTheme.colors(composer).contentColor, 0L, 0L, 0L, 0L, composer, 252),
                    null, null, ProfileDialogLabels.multiProfileLabel, composer, 48, 384, 3964,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1448973704)
                composerImpl.p(false)
            }

            // The pin action depends on settingsState as well as profile, so a change to either
            // rebuilds it; the open and switch actions depend on profile alone.
            val pinChanged = composerImpl.f(settingsState) or composerImpl.f(profile)
            var pinAction: Any? = composerImpl.R()
            if (pinChanged || pinAction === empty) {
                pinAction = ProfilePinAction(profile, pinDialog, viewModel as k1_2<Any?>, settingsState, activeState as k1_2<Any?>)
                composerImpl.o0(pinAction)
            }
            y5.i1_2.a(
                pinAction as Function0<*>, b_2.f(modifier, 1.0f), false, null, null,
                y5.g_2.b(AppTheme.colors(composer).containerColor, AppTheme.colors(composer).contentColor, 0L, 0L, 0L, 0L, composer, 252),
                null, null, r1.x_2.d(-1883070223, ProfileLabelContent(profile, settingsState, 10), composer),
                composer, 48, 384, 3964,
            )

            // The lookup by profile.id is compared with true, so a missing key and a false value
            // both hide this button.
            if ((settingsState.value as Map<*, *>)[profile.id] == true) {
                composerImpl.d0(-1447800354)
                val flagChanged = composerImpl.f(profile)
                var flagAction: Any? = composerImpl.R()
                if (flagChanged || flagAction === empty) {
                    // ProfileStateAction is built here with mode 1 and the viewModel and
                    // activeState states, while the switch button uses mode 0 with onSelect and
                    // scope.
                    flagAction = ProfileStateAction(profile, pinDialog, viewModel as k1_2<Any?>, activeState as k1_2<Any?>, 1)
                    composerImpl.o0(flagAction)
                }
                y5.i1_2.a(
                    flagAction as Function0<*>, b_2.f(modifier, 1.0f), false, null, null,
                    y5.g_2.b(AppTheme.colors(composer).containerColor, AppTheme.colors(composer).contentColor, 0L, 0L, 0L, 0L, composer, 252),
                    null, null, ProfileDialogLabels.flaggedLabel, composer, 48, 384, 3964,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1447098824)
                composerImpl.p(false)
            }

            // The removal button appears only for non-primary profiles. Like the pin action, it is
            // rebuilt when settingsState or profile changes, and it also receives pinStatus.
            if (!profile.isPrimary) {
                composerImpl.d0(-1447028733)
                val deleteChanged = composerImpl.f(settingsState) or composerImpl.f(profile)
                var deleteAction: Any? = composerImpl.R()
                if (deleteChanged || deleteAction === empty) {
                    deleteAction = ProfileRemovalAction(
                        profile, pinDialog, settingsState, viewModel as k1_2<Any?>, activeState as k1_2<Any?>, pinStatus as k1_2<Any?>,
                    )
                    composerImpl.o0(deleteAction)
                }
                // Red container colour for the destructive action.
                y5.i1_2.a(
                    deleteAction as Function0<*>, b_2.f(modifier, 1.0f), false, null, null,
                    y5.g_2.b(e2.g0_2.e(4283048739L), AppTheme.colors(composer).contentColor, 0L, 0L, 0L, 0L, composer, 252),
                    null, null, ProfileDialogLabels.deleteLabel, composer, 48, 384, 3964,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1446147496)
                composerImpl.p(false)
            }
        } else {
            composerImpl.X()
        }
    }

    /**
     * settingsState and activeState are read as StoredSettings and Boolean on each pass, so these
     * casts hold only for objects built by the variant 1 constructor.
     */
    private fun renderSettingsGroup(composer: o_2, changed: Int) {
        val empty = h1.n_2.a
        val group = model as SettingsGroup
        val onChange = onSelect as Function1<*, *>
        val coroutineScope = scope as CoroutineScope
        val controller = viewModel as SettingsController
        val toggleState = pinStatus as r1_2
        val composerImpl = composer as l0_2
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val settings = settingsState.value as StoredSettings
            val active = activeState.value as Boolean
            var pinCallback: Any? = composerImpl.R()
            // The PIN callback and the toggle action are built only on the pass where R returns
            // the empty value and are never rebuilt afterwards.
            if (pinCallback === empty) {
                pinCallback = PinStateCallback(28, pinDialog)
                composerImpl.o0(pinCallback)
            }
            var toggleAction: Any? = composerImpl.R()
            if (toggleAction === empty) {
                toggleAction = StateToggle(4, toggleState)
                composerImpl.o0(toggleAction)
            }
            // The launch action is rebuilt when h reports a change in either coroutineScope or
            // controller; pinState and profilesList are taken from the fields as they stand at
            // that build.
            val launchChanged = composerImpl.h(coroutineScope) or composerImpl.h(controller)
            var launchAction: Any? = composerImpl.R()
            if (launchChanged || launchAction === empty) {
                launchAction = ScopeLaunchAction(coroutineScope, pinState, profilesList, controller, 15)
                composerImpl.o0(launchAction)
            }
            SettingsCards.section(
                settings, group, active, onChange, pinCallback as Function1<*, *>, toggleAction as Function0<*>,
                launchAction as Function0<*>, focusRequester, composer, 221184,
            )
        } else {
            composerImpl.X()
        }
    }
}
