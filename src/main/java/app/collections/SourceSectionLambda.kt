/*
 * Supplies composable content for three uses selected by kind. Kinds 0 and 1 forward a
 * CollectionEditorState and five single-argument handlers to ButtonBuilders.sourceEditor, and kind
 * 2 lays out a profile copy panel. Both constructors store into the same ten generic fields, so
 * each field's meaning depends on kind, and invoke casts the fields back before use. Every branch
 * first checks the changed flags through U and calls X instead of drawing when U returns false.
 * The copy panel draws a title, a profile list, a credentials toggle, details text, an optional
 * error message and a row of cancel and copy buttons, caching its lambdas on the composer between
 * calls.
 */
package app.collections

import com.manitux.nuviotv.R
import app.profile.ui.ProfileCopyDialogs
import app.profile.ui.ResetStateLambda
import app.profile.ui.StateValueLambda
import profilelist.SourcesLambda
import app.design.tokens.ComponentTokenDefaults
import theme.DialogTokenDefaults
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.Palette
import app.design.tokens.ThemeProvider

/**
 * Composable content shared by the collection editor source item (kinds 0 and 1)
 * and the copy-settings profile dialog (kind 2).
 */
class SourceSectionLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Constructor for the source editor. The kind argument is stored as given, but only 0 and 1
     * match the values it stores: any other kind makes invoke cast content to List and fail.
     */
    constructor(
        content: CollectionEditorState,
        onFirst: Function1<*, *>,
        onSecond: Function1<*, *>,
        onThird: Function1<*, *>,
        onFourth: Function1<*, *>,
        label: Function1<*, *>,
        onClick: Function0<Unit>,
        onAction: Function0<*>?,
        isEditing: Boolean,
        kind: Int,
    ) {
        this.kind = kind
        this.content = content
        this.onFirst = onFirst
        this.onSecond = onSecond
        this.onThird = onThird
        this.onFourth = onFourth
        this.label = label
        this.onClick = onClick
        this.onAction = onAction
        this.isEditing = isEditing
    }

    /**
     * Constructor for the copy panel, which always sets kind 2. Fields are reused: onSecond holds
     * the current id, onThird the c2.a0_2 value, onFourth the credentials state, label the
     * optional error message, onClick the cancel action, onAction the two-argument copy callback,
     * and isEditing whether a copy is in progress.
     */
    constructor(
        content: List<*>,
        onFirst: h1.k1_2<*>,
        isEditing: Boolean,
        onSecond: Int?,
        onThird: c2.a0_2,
        onFourth: h1.k1_2<*>,
        label: String?,
        onClick: Function0<Unit>,
        onAction: Function2<*, *, *>,
    ) {
        this.kind = 2
        this.content = content
        this.onFirst = onFirst
        this.isEditing = isEditing
        this.onSecond = onSecond
        this.onThird = onThird
        this.onFourth = onFourth
        this.label = label
        this.onClick = onClick
        this.onAction = onAction
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // The casts in each branch throw ClassCastException if the constructor that was used does
        // not match kind.
        when (this.kind) {
            0 -> {
                val editorState = this.content as CollectionEditorState
                val firstHandler = this.onFirst as Function1<Any?, Unit>
                val secondHandler = this.onSecond as Function1<Any?, Unit>
                val thirdHandler = this.onThird as Function1<Any?, Unit>
                val fourthHandler = this.onFourth as Function1<Any?, Unit>
                val fifthHandler = this.label as Function1<Any?, Unit>
                // The action may be null here. A null action is passed on unchanged, and a
                // non-null one is replaced by null for stages other than PRODUCTION.
                val extraAction = this.onAction as Function0<Unit>?
                val isEditing = this.isEditing
                scope as g0.c_2
                val composerRef = composer as h1.o_2
                val changedFlags = changed as Int
                val composerImpl = composerRef as h1.l0_2
                if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    composerImpl.X()
                } else {
                    // The extra action is only offered for production sources.
                    val productionAction = if (editorState.stage != SourceStage.PRODUCTION) null else extraAction
                    // For both source kinds, isEditing true selects the save label and false
                    // selects the add label.
                    val confirmText = if (isEditing) R.string.collections_editor_save_source else R.string.collections_editor_add_source
                    // Kind 0 passes four false flags and 0, 0, 7680 as the trailing integers. Kind
                    // 1 uses different values here, so the two kinds are not interchangeable.
                    ButtonBuilders.sourceEditor(
                        editorState,
                        firstHandler,
                        secondHandler,
                        thirdHandler,
                        fourthHandler,
                        fifthHandler,
                        this.onClick,
                        productionAction,
                        u6.g_2.L(confirmText, composerRef),
                        false,
                        false,
                        false,
                        false,
                        composerRef,
                        0,
                        0,
                        7680,
                    )
                }
            }
            // Kind 1 differs from kind 0 in two ways. The extra action is forwarded regardless of
            // stage, and the second and third boolean flags are true, with different trailing
            // integers.
            1 -> {
                val editorState = this.content as CollectionEditorState
                val firstHandler = this.onFirst as Function1<Any?, Unit>
                val secondHandler = this.onSecond as Function1<Any?, Unit>
                val thirdHandler = this.onThird as Function1<Any?, Unit>
                val fourthHandler = this.onFourth as Function1<Any?, Unit>
                val fifthHandler = this.label as Function1<Any?, Unit>
                val extraAction = this.onAction as Function0<Unit>?
                val isEditing = this.isEditing
                scope as g0.c_2
                val composerRef = composer as h1.o_2
                val changedFlags = changed as Int
                val composerImpl = composerRef as h1.l0_2
                if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    composerImpl.X()
                } else {
                    val confirmText = if (isEditing) R.string.collections_editor_save_source else R.string.collections_editor_add_source
                    ButtonBuilders.sourceEditor(
                        editorState,
                        firstHandler,
                        secondHandler,
                        thirdHandler,
                        fourthHandler,
                        fifthHandler,
                        this.onClick,
                        extraAction,
                        u6.g_2.L(confirmText, composerRef),
                        false,
                        true,
                        true,
                        false,
                        composerRef,
                        805306368,
                        438,
                        0,
                    )
                }
            }
            else -> {
                val profiles = this.content as List<*>
                val selectedProfile = this.onFirst as h1.k1_2<*>
                // Nullable, and handed to SourcesLambda as is.
                val currentId = this.onSecond as Int?
                val focusRequester = this.onThird as c2.a0_2
                val includeCredentials = this.onFourth as h1.k1_2<*>
                val message = this.label as String?
                val onCopy = this.onAction as Function2<Any?, Any?, Unit>
                // The copy panel receives an e0.b0 scope rather than the g0.c_2 used by the source
                // kinds.
                scope as e0.b0
                val composerRef = composer as h1.o_2
                val changedFlags = changed as Int
                val composerImpl = composerRef as h1.l0_2
                if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    composerImpl.X()
                } else {
                    val title = u6.g_2.L(R.string.profile_copy_settings_from, composerRef)
                    // The palette is read through j with this local several times below:
                    // textPrimary for the title, textSecondary for the details and textError for
                    // the message.
                    val paletteLocal = ThemeProvider.LocalPalette
                    y5.g2_2.b(
                        title,
                        null,
                        (composerImpl.j(paletteLocal) as Palette).textPrimary,
                        0L,
                        m3.s_2.o,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerRef,
                        196608,
                        0,
                        131034,
                    )
                    val modifierCompanion = x1.n_2.b
                    val fullWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    // The list spacing is twice the base spacing plus the layout gap. With a base
                    // of 4 and a gap of 8, the second float passed to b_2.i is 16.
                    val verticalPadding = ComponentTokenDefaults.defaults.spacing.base * 2
                    val layoutTokens = LayoutTokenDefaults.tokens
                    val listModifier = androidx.compose.foundation.layout.b_2.i(fullWidth, 0.0f, verticalPadding + layoutTokens.gap, 1)
                    val listArrangement = e0.i_2.g(layoutTokens.gap)
                    val isCopying = this.isEditing
                    // The list lambda is rebuilt only when one of its five inputs reports a change
                    // through f or g, or when R returns h1.n_2.a. Otherwise the SourcesLambda
                    // stored earlier is reused and no new instance is built.
                    val listChanged = composerImpl.f(profiles) or composerImpl.f(selectedProfile) or
                        composerImpl.g(isCopying) or composerImpl.f(currentId) or composerImpl.f(focusRequester)
                    var listContent: Any? = composerImpl.R()
                    val empty = h1.n_2.a
                    if (listChanged || listContent == empty) {
                        listContent = SourcesLambda(profiles, isCopying, currentId, focusRequester, selectedProfile)
                        composerImpl.o0(listContent)
                    }
                    u6.g_2.b(
                        listModifier,
                        null,
                        null,
                        listArrangement,
                        null,
                        null,
                        false,
                        null,
                        listContent as Function1<Any?, Unit>,
                        composerRef,
                        0,
                        494,
                    )
                    // The toggle text follows the current credentials value: true picks the on
                    // string and false the off string, each under its own group key passed to
                    // v1.w_2.l.
                    val credentialsOn = includeCredentials.value as Boolean
                    val credentialsLabel = v1.w_2.l(
                        composerImpl,
                        if (credentialsOn) -1057618614 else -1057520375,
                        if (credentialsOn) R.string.profile_copy_settings_credentials_on else R.string.profile_copy_settings_credentials_off,
                        composerRef,
                        false,
                    )
                    val credentialsChecked = includeCredentials.value as Boolean
                    // Controls given this value receive false while a copy is running; this
                    // applies to both the credentials toggle and the cancel button.
                    val notCopying = !isCopying

                    // The toggle lambda is cached the same way, keyed only on the credentials
                    // state. ResetStateLambda is built with 2 and that state.
                    val credentialsChanged = composerImpl.f(includeCredentials)
                    var toggleCredentials: Any? = composerImpl.R()
                    if (credentialsChanged || toggleCredentials == empty) {
                        toggleCredentials = ResetStateLambda(2, includeCredentials as app.state.k1_2<*>)
                        composerImpl.o0(toggleCredentials)
                    }
                    ProfileCopyDialogs.profileActionButton(
                        0,
                        4,
                        composerRef,
                        credentialsLabel,
                        toggleCredentials as Function0<Unit>,
                        null,
                        credentialsChecked,
                        notCopying,
                    )
                    val details = u6.g_2.L(R.string.profile_copy_settings_details, composerRef)
                    val detailsColor = (composerImpl.j(paletteLocal) as Palette).textSecondary
                    val typographyLocal = y5.i2_2.a
                    y5.g2_2.b(
                        details,
                        null,
                        detailsColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composerImpl.j(typographyLocal) as y5.h2_2).l_2,
                        composerRef,
                        0,
                        0,
                        65530,
                    )
                    // The message is drawn only when it is non-null. Each branch calls d0 with its
                    // own key and closes with p(false), so both paths open and close one group.
                    if (message != null) {
                        composerImpl.d0(-1057016501)
                        y5.g2_2.b(
                            message,
                            null,
                            (composerImpl.j(paletteLocal) as Palette).textError,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            (composerImpl.j(typographyLocal) as y5.h2_2).l_2,
                            composerRef,
                            0,
                            0,
                            65530,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1056835833)
                        composerImpl.p(false)
                    }
                    // Row holding the cancel and copy buttons.
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    // The row policy spaces its children by the dialog action spacing and uses
                    // x1.b_2.j.
                    val rowPolicy = e0.v1_2.a(e0.i_2.g(DialogTokenDefaults.defaults.actions.spacing), x1.b_2.j, composerRef, 0)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = x1.a_2.c(composerRef, rowModifier)
                    val nodeFactory = x2.i_2.b
                    // From h0 to the p(true) after the copy button, the row node is set up. S
                    // selects k with the factory when true and r0 otherwise, and then E records
                    // the policy, locals, key hash and modifier. That closing p(true) must stay
                    // paired with this h0.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composerRef, rowPolicy, x2.i_2.f)
                    h1.i_2.E(composerRef, localMap, x2.i_2.e)
                    h1.i_2.E(composerRef, keyHash, x2.i_2.g)
                    h1.i_2.y(composerRef, x2.i_2.h)
                    h1.i_2.E(composerRef, materializedModifier, x2.i_2.d)
                    val cancelLabel = u6.g_2.L(R.string.profile_cancel, composerRef)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Cancel and copy each get an e0.c1 value built from 1.0f and true, so both
                    // buttons receive the same value.
                    val cancelWeight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // Cancel uses the onClick given to the constructor, and is passed false where
                    // the copy button is passed true.
                    ProfileCopyDialogs.profileActionButton(
                        48,
                        0,
                        composerRef,
                        cancelLabel,
                        this.onClick,
                        cancelWeight,
                        false,
                        notCopying,
                    )
                    val copyLabel = v1.w_2.l(
                        composerImpl,
                        if (isCopying) -1586345755 else -1586246586,
                        if (isCopying) R.string.profile_copy_settings_copying else R.string.profile_copy_settings_action,
                        composerRef,
                        false,
                    )
                    // Copy is allowed only when a profile is selected and no copy is running. A
                    // null selection gives false, selection 3 with isCopying false gives true, and
                    // selection 3 with isCopying true gives false.
                    val canCopy = (selectedProfile.value as Int?) != null && !isCopying
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val copyWeight = e0.c1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The copy lambda is rebuilt when the selected profile, the callback or the
                    // credentials state reports a change, or when R returns h1.n_2.a.
                    // StateValueLambda receives those same three values.
                    val copyChanged = composerImpl.f(selectedProfile) or composerImpl.f(onCopy) or composerImpl.f(includeCredentials)
                    var copyAction: Any? = composerImpl.R()
                    if (copyChanged || copyAction == empty) {
                        copyAction = StateValueLambda(selectedProfile as app.state.k1_2<*>, onCopy, includeCredentials as app.state.k1_2<*>)
                        composerImpl.o0(copyAction)
                    }
                    ProfileCopyDialogs.profileActionButton(
                        48,
                        0,
                        composerRef,
                        copyLabel,
                        copyAction as Function0<Unit>,
                        copyWeight,
                        true,
                        canCopy,
                    )
                    // Closes the row opened by h0.
                    composerImpl.p(true)
                }
            }
        }
    }

    /**
     * Selects the branch in invoke. The copy panel constructor always sets 2.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a CollectionEditorState for kinds 0 and 1 and the profile list for kind 2.
     */
    @JvmField
    val content: Any?

    @JvmField
    val onFirst: Any?

    @JvmField
    val onSecond: Any?

    @JvmField
    val onThird: Any?

    @JvmField
    val onFourth: Any?

    @JvmField
    val label: Any?

    @JvmField
    val onClick: Function0<Unit>

    /**
     * Holds an optional zero-argument action for kinds 0 and 1 and the two-argument copy callback
     * for kind 2.
     */
    @JvmField
    val onAction: Function<*>?

    @JvmField
    val isEditing: Boolean
}
