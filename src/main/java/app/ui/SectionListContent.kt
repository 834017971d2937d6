/*
 * Composes one list item per index for either of two lists, sharing one set of fields whose
 * meaning depends on kind. The comment constructor fills kind 0: each TraktCommentReview gets a
 * FocusRequester cached by comment id, optional initial focus and focus handlers, and a remembered
 * click callback before commentReviewCard draws it. The settings constructor fills kind 1: each
 * NamedChoice becomes a SectionHeader whose selected state comes from the names in stateHolder and
 * whose body is SectionItemContent. Both paths use itemFlags to decide whether the composer may
 * skip the item, and remembered callbacks are rebuilt only when their inputs change.
 */
package app.ui

import app.home2.stringResource
import app.library.ui.ToggleAction
import app.state.Composer
import app.state.ComposerDefaults
import app.state.ComposerImpl
import app.state.MutableState
import app.state.lambda.ComposableLambdas
import app.ui.list.ListItemScope
import androidx.compose.ui.Modifier
import app.ui.scroll.ScrollState
import app.ui.settings.NamedChoice
import app.ui.settings.SectionHeader
import app.ui.settings.SectionItemContent
import app.ui.settings.SettingsState
import com.sysalin.tv.data.local.SettingsStore
import com.sysalin.tv.domain.model.TraktCommentReview
import java.util.Locale
import kotlin.jvm.functions.Function4

// Item content for the comment list (kind 0) and the playback settings sections (kind 1).
class SectionListContent : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 for comments, 1 for settings sections.
     */
    private val kind: Int
    private val items: List<*>
    /**
     * Kind 0 stores the map from comment id to FocusRequester here; kind 1 stores the sections
     * list, whose first element receives the selected requester.
     */
    private val cache: Any?
    private val selected: FocusRequester?
    private val stateHolder: MutableState<Any?>
    /**
     * Kind 0 stores the restore FocusRequester here; kind 1 stores the SettingsStore. focusedId
     * likewise holds the focused comment id or the SettingsState.
     */
    private val settingsStore: Any?
    private val focusedId: Any?
    private val compact: Boolean
    /**
     * Called through the bound click callback in kind 0 and passed to SectionItemContent in kind
     * 1. In kind 1, modifier, focusState and lazyState hold onItemSelect, onDismiss and onReset.
     */
    private val onItemClick: (Any?) -> Any?
    private val modifier: Any?
    private val focusState: Any?
    private val lazyState: Any?

    constructor(
        items: ArrayList<NamedChoice>,
        sections: ArrayList<NamedChoice>,
        selected: FocusRequester?,
        stateHolder: MutableState<Any?>,
        settingsStore: SettingsStore?,
        settingsState: SettingsState?,
        compact: Boolean,
        onItemClick: (Any?) -> Any?,
        onItemSelect: (Any?) -> Any?,
        onDismiss: () -> Any?,
        onReset: () -> Any?
    ) {
        kind = 1
        this.items = items
        this.cache = sections
        this.selected = selected
        this.stateHolder = stateHolder
        this.settingsStore = settingsStore
        this.focusedId = settingsState
        this.compact = compact
        this.onItemClick = onItemClick
        this.modifier = onItemSelect
        this.focusState = onDismiss
        this.lazyState = onReset
    }

    constructor(
        items: List<TraktCommentReview>,
        cache: MutableMap<Long?, FocusRequester>,
        selected: FocusRequester?,
        focusedId: Long?,
        compact: Boolean,
        restoreRequester: FocusRequester?,
        modifier: Modifier?,
        stateHolder: MutableState<Any?>,
        lazyState: ScrollState?,
        onItemClick: (Any?) -> Any?,
        focusState: MutableState<Any?>?
    ) {
        kind = 0
        this.items = items
        this.cache = cache
        this.selected = selected
        this.focusedId = focusedId
        this.compact = compact
        this.settingsStore = restoreRequester
        this.modifier = modifier
        this.stateHolder = stateHolder
        this.lazyState = lazyState
        this.onItemClick = onItemClick
        this.focusState = focusState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as ListItemScope
        // p2 is the item index and p4 carries the caller's change bits.
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        when (kind) {
            0 -> {
                val restoreRequester = settingsStore as FocusRequester?
                val composerImpl = composer as ComposerImpl
                val flags = itemFlags(composerImpl, scope, index, changed)
                // The second argument is false only when the masked bits equal 146 (2 + 16 + 128):
                // scope and index both reported unchanged, bit 128 set and bit 0 clear. For
                // example, changed = 0 with an unchanged scope and a new index gives 2 or 32 = 34,
                // which masks to 2, so the item is composed.
                if (composerImpl.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                    val comment = items[index] as TraktCommentReview
                    composerImpl.startReplaceGroup(-1428757276)
                    val requesters = cache as MutableMap<Long?, FocusRequester>
                    // getOrPut keeps one requester per comment id across recompositions, stored in
                    // the caller's map. Comments sharing an id, including a null id, share one
                    // requester.
                    val itemRequester = requesters.getOrPut(comment.id) { FocusRequester() }
                    val target = selected
                    val base: Modifier = Modifier
                    var styled: Modifier = base
                    // The outer selected requester is attached only to the comment whose id equals
                    // focusedId, and it goes ahead of the per-item requester.
                    if (target != null) {
                        val focused = focusedId as Long?
                        if (focused != null && comment.id == focused) styled = ButtonFactory.focusRequester(base, target)
                    }
                    val withRequester = ButtonFactory.focusRequester(styled, itemRequester)
                    val empty = ComposerDefaults.Empty
                    val extra: Modifier
                    if (compact) {
                        composerImpl.startReplaceGroup(-1427956640)
                        val requesterChanged = composerImpl.changed(restoreRequester)
                        var properties = composerImpl.rememberedValue()
                        // The focus-order lambda is remembered and rebuilt only when
                        // restoreRequester changes.
                        if (requesterChanged || properties === empty) {
                            properties = FocusOrderLambda(restoreRequester, 0)
                            composerImpl.updateRememberedValue(properties)
                        }
                        extra = ButtonFactory.focusProperties(base, properties as (Any?) -> Unit)
                        composerImpl.endGroup(false)
                    } else {
                        // An empty group keeps both branches emitting one replace group, so the
                        // slot layout matches when compact flips.
                        composerImpl.startReplaceGroup(-1427817047)
                        composerImpl.endGroup(false)
                        // Non-compact mode needs a non-null modifier, because the non-null cast
                        // throws otherwise.
                        extra = modifier as Modifier
                    }
                    var mod = withRequester.then(extra)
                    val focusChanged = composerImpl.changed(stateHolder) or composerImpl.changed(comment)
                    var onFocus = composerImpl.rememberedValue()
                    // The focus handler is rebuilt when stateHolder or the comment changes;
                    // otherwise the remembered instance is reused.
                    if (focusChanged || onFocus === empty) {
                        onFocus = CommentReviewHandler(comment, focusState as androidx.compose.runtime.MutableState<Boolean>, stateHolder)
                        composerImpl.updateRememberedValue(onFocus)
                    }
                    mod = ButtonFactory.onFocusChanged(mod, onFocus as (Any?) -> Unit)
                    val listState = lazyState as ScrollState
                    val onItemClick = onItemClick
                    val clickChanged = composerImpl.changed(onItemClick) or composerImpl.changed(comment)
                    var onClick = composerImpl.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        // The click callback binds the comment to onItemClick and is rebuilt when
                        // either of them changes.
                        onClick = app.app.ui.BoundCallback(onItemClick, comment, 0)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    commentReviewCard(comment, listState, onClick as () -> Unit, mod)
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                val flags = itemFlags(composerImpl, scope, index, changed)
                if (composerImpl.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                    val choice = (items as ArrayList<*>)[index] as NamedChoice
                    composerImpl.startReplaceGroup(1592884315)
                    val selections = stateHolder
                    // A section counts as selected when stateHolder's value, a list, contains the
                    // choice's name.
                    val isSelected = (selections.value as List<Any?>).contains(choice.name)
                    val string = stringResource(choice.labelRes, composer)
                    val descriptionText = stringResource(choice.descriptionRes, composer)
                    val icon = choice.icon
                    // Only the first entry of the sections list gets the selected requester;
                    // first() throws if that list is empty.
                    val focus = if (choice == (cache as ArrayList<*>).first()) selected else null
                    // Lowercasing with Locale.ROOT keeps the tag independent of the device locale;
                    // a choice named AUDIO yields playback_section_audio.
                    val sectionId = "playback_section_" + choice.name.lowercase(Locale.ROOT)
                    val testTagged = TestTags.testTag(Modifier, sectionId)
                    // The toggle action is rebuilt when the selection holder, the selected flag or
                    // the choice ordinal changes.
                    val actionChanged = composerImpl.changed(selections) or composerImpl.changed(isSelected) or composerImpl.changed(choice.ordinal)
                    var action = composerImpl.rememberedValue()
                    if (actionChanged || action === ComposerDefaults.Empty) {
                        action = ToggleAction(3, choice, selections, isSelected)
                        composerImpl.updateRememberedValue(action)
                    }
                    val onToggle = action as () -> Unit
                    val store = settingsStore as SettingsStore?
                    val settingsState = focusedId as SettingsState?
                    val onItemSelect = modifier as ((Any?) -> Any?)?
                    val onDismiss = focusState as (() -> Any?)?
                    val onReset = lazyState as (() -> Any?)?
                    val content = ComposableLambdas.composableLambda(
                        1403085555,
                        SectionItemContent(
                            choice,
                            store,
                            settingsState,
                            compact,
                            onItemClick,
                            onItemSelect,
                            onDismiss,
                            onReset
                        ),
                        composer
                    )
                    // The header receives the toggle, the test tag, the icon, the optional focus
                    // requester and the SectionItemContent body built above.
                    SectionHeader(string, descriptionText, isSelected, onToggle, testTagged, icon, focus, null, content, composer, 100663296)
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    // Compose change flags for the item scope (bits 1-2) and the index (bits 4-5).
    private fun itemFlags(composerImpl: ComposerImpl, scope: ListItemScope, index: Int, changed: Int): Int {
        // Bits already present in changed are kept; a value is compared only when its bit pair is
        // zero. For example, changed = 4 (scope already known changed) with an unchanged index
        // gives 4 or 16 = 20.
        var flags = if ((changed and 6) == 0) (if (composerImpl.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composerImpl.changed(index)) 32 else 16)
        }
        return flags
    }
}
