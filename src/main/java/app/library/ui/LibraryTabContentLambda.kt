/*
 * Renders one of five composable bodies from a single class used as a composable callback: a
 * library list with an optional cloud slot, a player overlay host, an add-ons profile editor, or a
 * single-line text field in two other styles, with any other kind drawn as a labeled field. Each
 * secondary constructor stores its arguments into seven positional slots in its own order and sets
 * the kind. invoke switches on kind and casts the slots back to the types that constructor stored.
 * Slot order and branch casts must change together, because a mismatch only surfaces as a
 * ClassCastException during composition.
 */
package app.library.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppColors
import app.home.HomeScreenLambda
import app.home.StateSetterCallback
import app.playback.PlaybackItem
import app.playback.PlaybackProgress
import app.player.ActionRunner
import app.player.PlayerClickAction
import app.player.PlayerUiState
import app.player.PlayerViewModel2
import app.player.currentTrack
import app.player.nextTrack
import app.player.session
import app.player.overlay.PlayerHost
import app.profile.ui.AddProfileItemAction
import app.profile.ui.AddonsProfileContent
import app.profile.ui.ProfileEditorCallbacks
import app.ui.textfield.LabeledFieldDecoration
import ui2.ContentSlotLambda
import app.ui2.DoneActionLambda
import app.ui2.KeyEventLambda
import app.ui.ProfileEditorLambda
import app.ui2.StateActionLambda
import app.ui.StateResetLambda

/**
 * Holds the kind plus seven slots. f5 is the only typed slot, so every constructor must put a
 * MutableState there: the focus flag, the edit target, the item state or the expanded flag,
 * depending on kind.
 */
internal class LibraryTabContentLambda private constructor(
    private val kind: Int,
    private val f0 : Any?,
    private val f1 : Any?,
    private val f2 : Any?,
    private val f3 : Any?,
    private val f4 : Any?,
    private val f5 : MutableState<*>,
    private val f6 : Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Only this constructor takes kind as an argument, so it is the only way to reach kind 1 and
     * the fallback branch. Kind 1 later reads extra as a FocusManager and trailing as the next
     * FocusRequester. The fallback reads extra as the next FocusRequester and trailing as the
     * label String.
     */
    constructor(
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        extra: Any?,
        text: String,
        onValueChange: (String) -> Unit,
        isFocused: MutableState<Boolean>,
        trailing: Any?,
        kind: Int,
    ) : this(kind, focusRequester, keyboardController, extra, text, onValueChange, isFocused, trailing)

    /**
     * Always sets kind 3. text goes to f4, isFocused to f5 and onValueChange to f6, which is the
     * order branch 3 reads them back in.
     */
    constructor(
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        onSubmit: () -> Unit,
        focusManager: FocusManager,
        text: String,
        onValueChange: (String) -> Unit,
        isFocused: MutableState<Boolean>,
    ) : this(3, focusRequester, keyboardController, onSubmit, focusManager, text, isFocused, onValueChange)

    /**
     * Always sets kind 2 and stores progressState in f0, viewModel in f1, onSelect in f2, uiState
     * in f3, firstFlag in f4, itemState in f5 and secondFlag in f6, matching the casts in branch
     * 2.
     */
    constructor(
        viewModel: PlayerViewModel2,
        itemState: MutableState<*>,
        onSelect: Function1<*, *>,
        progressState: MutableState<*>,
        firstFlag: MutableState<*>,
        secondFlag: MutableState<*>,
        uiState: MutableState<*>,
    ) : this(2, progressState, viewModel, onSelect, uiState, firstFlag, itemState, secondFlag)

    /**
     * Always sets kind 4 and stores selection in f0, callbacks in f1, context in f2, items in f3,
     * rows in f4, expanded in f5 and extra in f6.
     */
    constructor(
        expanded: MutableState<*>,
        callbacks: ProfileEditorCallbacks,
        items: MutableState<*>,
        context: Context,
        rows: MutableState<*>,
        selection: MutableState<*>,
        extra: MutableState<*>,
    ) : this(4, selection, callbacks, context, items, rows, expanded, extra)

    /**
     * Always sets kind 0. editTarget lands in f5, where branch 0 uses it both as the remember key
     * and as an editor argument.
     */
    constructor(
        items: ArrayList<*>,
        sourceKind: SourceKind,
        focusRequester: FocusRequester,
        editTarget: MutableState<*>,
        editorState: MutableState<*>,
        viewModel: LibraryViewModel,
        slotState: MutableState<*>,
    ) : this(0, focusRequester, items, sourceKind, editorState, slotState, editTarget, viewModel)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: Any?) {
        // Any kind not matched by 0 to 4 falls through to the labeled-field branch, so a new kind
        // needs its own branch above else.
        when (kind) {
            0 -> {
                val items = f1 as ArrayList<*>
                val sourceKind = f2 as SourceKind
                val focusRequester = f0 as FocusRequester
                val editorState = f3 as MutableState<*>
                val viewModel = f6 as LibraryViewModel
                val slotState = f4 as MutableState<*>
                // Rebuilt only when the f5 state object itself changes; changes to its value or to
                // editorState do not recreate the editor callback.
                val onEdit = remember(f5) { ProfileEditorLambda(f5 as MutableState<Any?>, editorState as MutableState<Any?>, 1) }
                CloudLibraryUiState(
                    items,
                    sourceKind,
                    focusRequester,
                    onEdit,
                    // Only cloud sources get the extra content slot
                    if (sourceKind == SourceKind.Cloud) {
                        // rememberComposableLambda keeps one composable lambda instance across
                        // recompositions and updates it with the block passed on each call.
                        rememberComposableLambda(-764111233, true, HomeScreenLambda(viewModel, slotState, 2))
                    } else {
                        // Every SourceKind other than Cloud passes null for the slot.
                        null
                    },
                )
            }
            // Single-line field that stays read-only until focused. The next focus requester comes
            // from f6 and feeds the Done handler, and the focus manager comes from f2 and feeds
            // the key handler.
            1 -> {
                val focusRequester = f0 as FocusRequester
                val keyboardController = f1 as SoftwareKeyboardController?
                val focusManager = f2 as FocusManager
                val text = f3 as String
                val onValueChange = f4 as (String) -> Unit
                val nextFocusRequester = f6 as FocusRequester
                val isFocused = f5 as MutableState<Boolean>
                // Modifiers apply in chain order: full width and padding first, then the focus
                // requester, then onFocusChange, onFocusEvent and onKey in that sequence.
                val focusModifier = e0.b_2.v(
                    androidx.compose.foundation.layout.b_2.f(Modifier, 1.0f),
                    LayoutTokenDefaults.tokens.fieldStartPadding,
                    14,
                ).focusRequester(focusRequester)
                // Remembered with no keys, so the callback is created once for this slot and keeps
                // the isFocused state it first captured.
                val onFocusChange = remember { StateSetterCallback(11, isFocused) }
                val changeModifier = c2.d_2.b(focusModifier, onFocusChange)
                // Keyed on keyboardController so that a new controller gets a fresh handler;
                // isFocused is not a key.
                val onFocusEvent = remember(keyboardController) { KeyboardFocusLambda(keyboardController, isFocused as app.state.MutableState<Boolean>, 1) }
                val eventModifier = c2.d_2.i(changeModifier, onFocusEvent)
                val onKey = remember(keyboardController, focusManager) {
                    KeyEventLambda(keyboardController, focusManager, isFocused, 2)
                }
                val modifier = p2.d_2.e(eventModifier, onKey)
                // The field stays read-only until it gets focus
                val readOnly = !isFocused.value
                val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                // Keyed on the controller and the next requester, the two values this handler
                // captures besides the focus flag.
                val onDone = remember(keyboardController, nextFocusRequester) {
                    ImeDoneLambda(keyboardController as y2.m2_2?, nextFocusRequester, isFocused as app.state.k1_2<Boolean>, 0)
                }
                val keyboardActions = KeyboardActions(onDone = onDone)
                // Starts from the style held in the composition local and overrides only the
                // colour and the text direction. With content-based direction, right-to-left text
                // lays out by its own script.
                val textStyle = (y5.i2_2.a.current as y5.h2_2).k.copy(
                    color = LocalAppColors.current.textPrimary,
                    textDirection = TextDirection.Content,
                )
                // The cursor is only drawn while the field is focused
                val cursorColor = if (isFocused.value) LocalAppColors.current.accent else androidx.compose.ui.graphics.Color.Transparent
                // value and onValueChange come from the caller, so the field is controlled: typed
                // text only appears once the caller writes it back into text.
                BasicTextField(
                    value = text,
                    onValueChange = onValueChange,
                    modifier = modifier,
                    readOnly = readOnly,
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true,
                    cursorBrush = SolidColor(cursorColor),
                    // The first commit names a decoration of (text, kind 1) that it lacks; ui2's kind 1 is a banner that never
                    // draws the field, so the field is drawn through ui2's hint decoration with no hint (kind 3).
                    decorationBox = rememberComposableLambda(-22982449, true, ContentSlotLambda(text, "", 3))
                        as @Composable (@Composable () -> Unit) -> Unit,
                )
            }
            // Reads all five states and derives the current and next track from the view model's
            // session, then passes them with the callbacks to PlayerHost.
            2 -> {
                val viewModel = f1 as PlayerViewModel2
                val session = viewModel.session
                val onSelect = f2 as Function1<*, *>
                val progressState = f0 as State<PlaybackProgress>
                val firstFlag = f4 as State<Boolean>
                val secondFlag = f6 as State<Boolean>
                val uiState = f3 as State<PlayerUiState>
                val itemState = f5 as State<PlaybackItem>
                Box(androidx.compose.foundation.layout.b_2.d(Modifier, 1.0f)) {
                    val item = itemState.value
                    val progress = progressState.value
                    val track = currentTrack(session)
                    val first = firstFlag.value
                    val second = secondFlag.value
                    // False whenever nextTrack returns null for the session.
                    val hasNext = nextTrack(session) != null
                    // These handlers are keyed on viewModel only, so they are reused across
                    // recompositions and rebuilt when a different view model arrives. They differ
                    // only in the integer passed.
                    val onClick0 = remember(viewModel) { PlayerClickAction(viewModel, 0) }
                    val onClick1 = remember(viewModel) { PlayerClickAction(viewModel, 1) }
                    // The only handler keyed on all three of the values it captures.
                    val onSelectItem = remember(itemState, viewModel, onSelect) {
                        StateActionLambda(itemState, viewModel, onSelect, 19)
                    }
                    val onClick2 = remember(viewModel) { PlayerClickAction(viewModel, 2) }
                    val onClick3 = remember(viewModel) { PlayerClickAction(viewModel, 3) }
                    val onAction3 = remember(viewModel) { ActionRunner(viewModel, 3) }
                    val onAction4 = remember(viewModel) { ActionRunner(viewModel, 4) }
                    val onAction5 = remember(viewModel) { ActionRunner(viewModel, 5) }
                    // Reads uiState.value twice. A resumePositionMs of 5000 yields 5000, and null
                    // yields null.
                    val resumePosition = if (uiState.value.resumePositionMs != null) {
                        uiState.value.resumePositionMs ?: 0L
                    } else {
                        null
                    }
                    val onClick4 = remember(viewModel) { PlayerClickAction(viewModel, 4) }
                    val onClick5 = remember(viewModel) { PlayerClickAction(viewModel, 5) }
                    // PlayerHost takes these arguments positionally, so their order must match its
                    // parameter list. The last argument is an alignment modifier from the Box
                    // scope.
                    PlayerHost(
                        item,
                        progress,
                        track,
                        first,
                        second,
                        hasNext,
                        onClick0,
                        onClick1,
                        onSelectItem,
                        onClick2,
                        onClick3,
                        onAction3,
                        onAction4,
                        onAction5,
                        resumePosition,
                        onClick4,
                        onClick5,
                        Modifier.align(x1.b_2.f),
                    )
                }
            }
            // Submit field: unlike kind 1 it is never read-only and turns off autocorrect. Done
            // builds DoneActionLambda from onSubmit, the controller, the focus manager and the
            // focus flag rather than from a next requester.
            3 -> {
                val focusRequester = f0 as FocusRequester
                val keyboardController = f1 as SoftwareKeyboardController?
                val onSubmit = f2 as () -> Unit
                val focusManager = f3 as FocusManager
                val text = f4 as String
                val onValueChange = f6 as (String) -> Unit
                val isFocused = f5 as MutableState<Boolean>
                // Padding comes from the wrapping Box, so the field's own modifier only fills the
                // width and attaches focus.
                Box(e0.b_2.u(Modifier, LayoutTokenDefaults.tokens.contentPadding)) {
                    val focusModifier = androidx.compose.foundation.layout.b_2.f(Modifier, 1.0f)
                        .focusRequester(focusRequester)
                    val onFocusEvent = remember(keyboardController) {
                        KeyboardFocusLambda(keyboardController, isFocused as app.state.MutableState<Boolean>, 2)
                    }
                    val modifier = c2.d_2.i(focusModifier, onFocusEvent)
                    val keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    )
                    // Keyed on all three captured callbacks, so if the caller passes a new
                    // onSubmit lambda on each recomposition, the handler is rebuilt each time.
                    val onDone = remember(onSubmit, keyboardController, focusManager) {
                        DoneActionLambda(11, onSubmit, keyboardController, focusManager, isFocused)
                    }
                    val keyboardActions = KeyboardActions(onDone = onDone as androidx.compose.foundation.text.KeyboardActionScope.() -> Unit)
                    val textStyle = (y5.i2_2.a.current as y5.h2_2).k.copy(
                        color = LocalAppColors.current.textPrimary,
                        textDirection = TextDirection.Content,
                    )
                    // Uses the cursor colour token where kind 1 uses accent; an unfocused field
                    // still gets a transparent cursor.
                    val cursorColor = if (isFocused.value) LocalAppColors.current.cursor else androidx.compose.ui.graphics.Color.Transparent
                    BasicTextField(
                        value = text,
                        onValueChange = onValueChange,
                        modifier = modifier,
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        cursorBrush = SolidColor(cursorColor),
                        // As in kind 1: the named (text, kind 7) decoration is missing, and ui2's kind 7 is a card body.
                        decorationBox = rememberComposableLambda(1434958999, true, ContentSlotLambda(text, "", 3))
                            as @Composable (@Composable () -> Unit) -> Unit,
                    )
                }
            }
            // Passes the current list, rows and expanded flag to AddonsProfileContent together
            // with a toggle callback and an add callback.
            4 -> {
                val callbacks = f1 as ProfileEditorCallbacks
                val items = f3 as MutableState<List<*>>
                val context = f2 as Context
                val rows = f4 as State<List<*>>
                val selection = f0 as MutableState<*>
                val extra = f6 as MutableState<*>
                val expanded = f5 as MutableState<Boolean>
                // Keyed only on expanded, although it also captures selection.
                val onToggle = remember(expanded) { StateResetLambda(expanded as app.state.k1_2<Any?>, selection as app.state.k1_2<Any?>, 10) }
                // selection and extra are captured but are not keys, so replacing those state
                // objects keeps the ones first captured.
                val onAdd = remember(callbacks, items, context) {
                    AddProfileItemAction(callbacks, context, selection, items, extra)
                }
                // Reading items.value, rows.value and expanded.value during composition subscribes
                // this body to all three, so a change to any of them recomposes it.
                AddonsProfileContent(items.value, rows.value, expanded.value, onToggle, onAdd)
            }
            else -> {
                // Fallback for every kind outside 0 to 4: a labeled single-line field where f2 is
                // the next focus requester and f6 is the label text.
                val focusRequester = f0 as FocusRequester
                val keyboardController = f1 as SoftwareKeyboardController?
                val nextFocusRequester = f2 as FocusRequester
                val text = f3 as String
                val onValueChange = f4 as (String) -> Unit
                val label = f6 as String
                val isFocused = f5 as MutableState<Boolean>
                Box(e0.b_2.u(Modifier, LayoutTokenDefaults.tokens.contentPadding)) {
                    val focusModifier = androidx.compose.foundation.layout.b_2.f(Modifier, 1.0f)
                        .focusRequester(focusRequester)
                    // Built like the focus-event handler in kind 3, differing only in the integer
                    // passed.
                    val onFocusEvent = remember(keyboardController) {
                        KeyboardFocusLambda(keyboardController, isFocused as app.state.MutableState<Boolean>, 5)
                    }
                    val modifier = c2.d_2.i(focusModifier, onFocusEvent)
                    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    // Built like kind 1's Done handler with a different integer, and keyed on the
                    // controller and the next requester.
                    val onDone = remember(keyboardController, nextFocusRequester) {
                        ImeDoneLambda(keyboardController as y2.m2_2?, nextFocusRequester, isFocused as app.state.k1_2<Boolean>, 1)
                    }
                    val keyboardActions = KeyboardActions(onDone = onDone)
                    val textStyle = (y5.i2_2.a.current as y5.h2_2).k.copy(
                        color = LocalAppColors.current.textPrimary,
                        textDirection = TextDirection.Content,
                    )
                    val cursorColor = if (isFocused.value) LocalAppColors.current.cursor else androidx.compose.ui.graphics.Color.Transparent
                    BasicTextField(
                        value = text,
                        onValueChange = onValueChange,
                        modifier = modifier,
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        cursorBrush = SolidColor(cursorColor),
                        decorationBox = rememberComposableLambda(1562617696, true, LabeledFieldDecoration(text, label, 3))
                            as @Composable (@Composable () -> Unit) -> Unit,
                    )
                }
            }
        }
    }
}
