/*
 * Supplies the bodies for nine settings-screen content slots through one Function3. caseIndex
 * picks the branch, and the two capture fields hold that branch's inputs, cast back to concrete
 * types on every call. The caller passes a layout scope as p1, the Composer as p2 and an Int of
 * change bits as p3. Each branch asks shouldExecute whether to emit and otherwise calls
 * skipToGroupEnd. Click handlers are cached in the composer's remembered slot and rebuilt only
 * when the slot still holds the sentinel or a captured input has changed. Row and column branches
 * open layout nodes by hand and close each one with end(true), innermost first.
 */
package app.ui.settings

import androidx.compose.foundation.layout.SizeKt
import app.actions.TargetSelectAction
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.LibraryEntry2
import app.bellebex.BellebexProvider
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalPalette
import app.home.PlayerRetryAction
import app.home2.formatStringResource
import app.home2.stringResource
import app.profile.ui.ResetStateLambda
import app.state.ComposeRuntime
import app.state.Composer
import app.state.ComposerImpl
import app.state.Defaults
import app.state.MutableState
import app.state.State
import app.support.Preconditions
import ui.compose.IconButton
import ui.compose.ImageTypographyLocal
import ui.compose.Text
import ui.compose.TextStyles
import app.state.ComposeNodeSetters
import app.ui.focus.ButtonFactory
import app.ui.focus.FocusRequester
import app.ui.layout.Arrangement
import app.ui.layout.BoxDefaults
import app.ui.layout.ButtonScope
import app.ui.layout.CardScope
import app.ui.layout.PaddingModifiers
import app.ui.layout.RowAlignment
import app.ui.layout.WeightModifier
import app.ui.lazy.LazyItemScope
import app.ui.modifier.Alignment
import app.ui.modifier.ModifierCompanion
import app.ui.modifier.ModifierFactory
import app.state.NodeUpdater
import base.Badge
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import app.ui.settings.SettingsComponents.SettingsButton
import app.ui.settings.SettingsComponents.SettingsChip
import app.ui.settings.SettingsComponents.SettingsItem

// Composable content lambdas for the settings screens; caseIndex selects which body runs.
class ComposeSectionRenderer : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke. Values 0 to 8 each have their own body. Every other value,
     * negative ones included, falls to the else branch that renders an AddonEntry row.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Paired with captureSecond, this holds one input per branch, and its type depends on
     * caseIndex. It is a Function0 in case 0, a MutableState in cases 1, 2 and 7 onward, a String
     * caption in case 3, a Function1 in case 4, a State in case 5 and a FocusRequester or null in
     * case 6. A value of the wrong type throws ClassCastException when invoke casts it.
     */
    @JvmField
    val captureFirst: Any?

    @JvmField
    val captureSecond: Any?

    constructor(state: MutableState<*>, onSave: Function0<*>) {
        // Fixes the instance to case 1: state drives the Clear button's action and onSave drives
        // the Save button's. No other branch can be reached through this constructor.
        caseIndex = 1
        captureFirst = state
        captureSecond = onSave
    }

    /**
     * Runs on every composition of the slot. p1 is cast to the scope type the branch expects
     * (CardScope, ButtonScope or LazyItemScope). p2 must be a ComposerImpl, since every branch
     * casts it down. p3 carries the change bits tested by shouldExecute. A wrong type for any of
     * the three throws at the cast.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Unit {
        // These shared values are read once before the when. They are the vertical alignment used
        // by every row, the sentinel that marks an empty remembered slot, the horizontal alignment
        // used by every column, and the bare modifier that every modifier chain starts from.
        val rowAlignmentVertical = Alignment.CenterVertically
        // Results of rememberedValue() are compared to this by identity (===). A match means
        // nothing has been stored at that slot yet, so the branch builds and stores a new handler.
        val pendingNoOpLambda = Defaults.DEFAULT
        val boxAlignmentCenterOuter = Alignment.Start
        val emptyModifier = ModifierCompanion.INSTANCE
        when (caseIndex) {
            0 -> {
                val invoker = captureSecond as Function0<Unit>
                val listener = captureFirst as Function0<Unit>
                val composer = p1 as CardScope
                val isTouchMode = p2 as Composer
                val reason = p3 as Int
                val composerImpl = isTouchMode as ComposerImpl
                // Bit 0 of reason is the first argument. The second is false only when bit 0x10 is
                // set and bit 0x01 is clear: reason 16 or 18 gives false, while 0, 1 or 17 give
                // true. Every branch below guards its body with this same test. When shouldExecute
                // returns false, the group is skipped.
                if (composerImpl.shouldExecute(reason and 1, (reason and 0x11) != 16)) {
                    // captureSecond goes in first and captureFirst second, so the constructor's
                    // argument order carries straight through to AboutSection. The modifier
                    // argument is null.
                    AboutSection(invoker, listener, null)
                } else {
                    // Nothing inside AboutSection runs on this pass; the composer moves to the end
                    // of the group instead.
                    composerImpl.skipToGroupEnd()
                }
            }

            1 -> {
                val state = captureFirst as MutableState<*>
                val index = captureSecond as Function0<Unit>
                val container = p1 as ButtonScope
                val checkNotNull = p2 as Composer
                val constraint = p3 as Int
                val composerImpl = checkNotNull as ComposerImpl
                if (composerImpl.shouldExecute(constraint and 1, (constraint and 0x11) != 16)) {
                    // The Clear button comes before Save, so its remembered slot is read first.
                    // The remembered slots are read in call order, so reordering the two buttons
                    // would make each one read the other's stored lambda on the next pass.
                    val composable = stringResource(R.string.action_clear, checkNotNull)
                    // The Clear handler is rebuilt when changed(state) reports a different state
                    // from the last pass, or when the slot still holds the sentinel. Otherwise the
                    // stored ResetStateLambda is reused, so the button keeps the same handler
                    // instance across recompositions.
                    val isModified = composerImpl.changed(state)
                    var greedyNodeSizePolicy1 = composerImpl.rememberedValue()
                    if (isModified || greedyNodeSizePolicy1 === pendingNoOpLambda) {
                        greedyNodeSizePolicy1 = ResetStateLambda(
                            24,
                            state as app.state.k1_2<Any?>,
                        )
                        // Storing the new lambda in the same slot means the next pass finds it
                        // there instead of the sentinel.
                        composerImpl.updateRememberedValue(greedyNodeSizePolicy1)
                    }
                    SettingsButton(
                        composable,
                        greedyNodeSizePolicy1 as Function0<Unit>,
                        false,
                        false,
                        checkNotNull,
                        0,
                        12,
                    )
                    val str = stringResource(R.string.action_save, checkNotNull)
                    // The Save handler follows the same caching rule, keyed on the onSave
                    // function. A different onSave instance produces a new PlayerRetryAction;
                    // otherwise the stored action is reused.
                    val isCachePolicy = composerImpl.changed(index)
                    var size1 = composerImpl.rememberedValue()
                    if (isCachePolicy || size1 === pendingNoOpLambda) {
                        size1 = PlayerRetryAction(
                            index,
                            14,
                        )
                        composerImpl.updateRememberedValue(size1)
                    }
                    // Save is the only button in this pair given true as its third argument. It
                    // also differs from Clear in the trailing ints passed after the composer.
                    SettingsButton(
                        str,
                        size1 as Function0<Unit>,
                        true,
                        false,
                        checkNotNull,
                        384,
                        8,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                // captureSecond is the provider, whose name fills the value slot of the item.
                // captureFirst is the state handed to the click action.
                val clickAction = captureSecond as BellebexProvider
                val onClick = captureFirst as MutableState<*>
                val checkNotNull = p1 as LazyItemScope
                val checkNotNull2 = p2 as Composer
                val constraint = p3 as Int
                val composerImpl = checkNotNull2 as ComposerImpl
                if (composerImpl.shouldExecute(constraint and 1, (constraint and 0x11) != 16)) {
                    val title = stringResource(R.string.bellebex_resolve_with, checkNotNull2)
                    val description = stringResource(
                        R.string.bellebex_resolve_with_description,
                        checkNotNull2,
                    )
                    val providerName = clickAction.name
                    // This handler is built the first time the slot holds the sentinel and then
                    // reused on every later pass. No changed() check is made here, so it stays
                    // tied to the onClick state captured on that first pass.
                    var resolveAction = composerImpl.rememberedValue()
                    if (resolveAction === pendingNoOpLambda) {
                        resolveAction = ResetStateLambda(
                            21,
                            onClick as app.state.k1_2<Any?>,
                        )
                        composerImpl.updateRememberedValue(resolveAction)
                    }
                    // Title, description and provider name fill the first three slots and the
                    // cached handler the fourth. true in the seventh position is the only other
                    // argument before the composer that is neither null nor zero.
                    SettingsItem(
                        title,
                        description,
                        providerName,
                        resolveAction as Function0<Unit>,
                        null,
                        null,
                        true,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        0L,
                        null,
                        checkNotNull2,
                        1575936,
                        0,
                        1048496,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            3 -> {
                // captureSecond holds the heading and captureFirst the caption. The heading is
                // drawn first, in textPrimary with titleStyle, and the caption below it, in
                // textSecondary with captionStyle.
                val addItem = captureSecond as String
                val str = captureFirst as String
                val items = p1 as CardScope
                val bundle = p2 as Composer
                val reason = p3 as Int
                val composerImpl = bundle as ComposerImpl
                if (composerImpl.shouldExecute(reason and 1, (reason and 0x11) != 16)) {
                    // The column first takes the full width (fraction 1.0), and padding of 20 is
                    // then applied on top of that width.
                    val m = PaddingModifiers.padding(
                        SizeKt.fillMaxWidth(
                            emptyModifier,
                            1.0f,
                        ),
                        20f,
                    )
                    // This is the measure policy for a column with Top arrangement and Start
                    // alignment. It is computed before the node is opened because SetMeasurePolicy
                    // installs it straight after.
                    val foldToStringWithSeparators1 = BoxDefaults.columnMeasurePolicy(
                        Arrangement.Top,
                        boxAlignmentCenterOuter,
                        bundle,
                        0,
                    )
                    // The compound key hash and the current composition locals are read before the
                    // node is started. They are then written onto it, so the node carries the
                    // values of the position where it is emitted.
                    val foldToString = composerImpl.compoundKeyHash.hashCode()
                    val functionTypeRef = composerImpl.currentCompositionLocalMap
                    // materialize turns the modifier chain into the value that SetModifier stores
                    // as the last step of node setup.
                    val l1 = ModifierFactory.materialize(bundle, m)
                    val lambda = ComposeNodeSetters.Constructor
                    // This opens the column node; everything up to the end(true) at the bottom of
                    // this branch becomes its content. When inserting is true, a new node is built
                    // from Constructor; otherwise the node already at this position is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda)
                    } else {
                        composerImpl.useNode()
                    }
                    // On the outer node of every branch, the setters run in this order: measure
                    // policy, composition locals, key hash, then InitNode, and only after that the
                    // modifier.
                    ComposeRuntime.set(
                        bundle,
                        foldToStringWithSeparators1,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        bundle,
                        functionTypeRef,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    ComposeRuntime.set(
                        bundle,
                        foldToString,
                        ComposeNodeSetters.SetCompositeKeyHash,
                    )
                    ComposeRuntime.init(bundle, ComposeNodeSetters.InitNode)
                    ComposeRuntime.set(
                        bundle,
                        l1,
                        ComposeNodeSetters.SetModifier,
                    )
                    // TextStyles is read from ImageTypographyLocal and the palette from
                    // LocalPalette on each pass, so both texts use whatever values the enclosing
                    // tree provides at that moment.
                    val fVar = ImageTypographyLocal.local
                    val it = composerImpl.consume(fVar) as TextStyles
                    Text.render(
                        addItem,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textPrimary,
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
                        it.titleStyle,
                        bundle,
                        0,
                        0,
                        65530,
                    )
                    // The gap between heading and caption is textSpacing tall and is a separate
                    // child of the column.
                    PaddingModifiers.spacer(
                        bundle,
                        SizeKt.height(
                            emptyModifier,
                            LayoutTokenDefaults.tokens.textSpacing,
                        ),
                    )
                    val data = (composerImpl.consume(fVar) as TextStyles).captionStyle
                    Text.render(
                        str,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textSecondary,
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
                        data,
                        bundle,
                        0,
                        0,
                        65530,
                    )
                    // end(true) pairs with startReusableNode above and closes the column after the
                    // two texts and the spacer.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            4 -> {
                // captureSecond is the target this chip stands for. captureFirst is the callback
                // that receives a target when the chip is chosen.
                val pairList = captureSecond as FocusedPosterTrailerPlaybackTarget
                val skippy = captureFirst as Function1<FocusedPosterTrailerPlaybackTarget, Unit>
                val items = p1 as LazyItemScope
                val diskUrl = p2 as Composer
                val reason = p3 as Int
                val composerImpl = diskUrl as ComposerImpl
                if (composerImpl.shouldExecute(reason and 1, (reason and 0x11) != 16)) {
                    val title = stringResource(R.string.layout_trailer_hero_media, diskUrl)
                    // The boolean passed second to SettingsChip is true only when the captured
                    // target equals HERO_MEDIA; any other target gives false.
                    val isHeroMedia = pairList == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA
                    // The select handler is rebuilt when changed(skippy) reports a new callback or
                    // the slot is empty. TargetSelectAction receives 11 and the callback and is
                    // handed to the chip as a Function0.
                    val changed = composerImpl.changed(skippy)
                    var selectAction = composerImpl.rememberedValue()
                    if (changed || selectAction === pendingNoOpLambda) {
                        selectAction = TargetSelectAction(
                            11,
                            skippy,
                        )
                        composerImpl.updateRememberedValue(selectAction)
                    }
                    SettingsChip(
                        title,
                        isHeroMedia,
                        selectAction as Function0<Unit>,
                        null,
                        null,
                        diskUrl,
                        0,
                        24,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            5 -> {
                // captureSecond is the StreamHolder, checked by instance identity. captureFirst is
                // the State<SimklLoader>, checked with changed(). Either one differing rebuilds
                // the toggle handler.
                val candidate = captureSecond as StreamHolder
                val targetVariant = captureFirst as State<SimklLoader>
                val checkNotNull = p1 as LazyItemScope
                val checkNotNull2 = p2 as Composer
                val constraint = p3 as Int
                val composerImpl = checkNotNull2 as ComposerImpl
                if (composerImpl.shouldExecute(constraint and 1, (constraint and 0x11) != 16)) {
                    val title = stringResource(R.string.privavia_show_on_hero_title, checkNotNull2)
                    val subtitle = stringResource(
                        R.string.privavia_show_on_hero_subtitle,
                        checkNotNull2,
                    )
                    // Both flags come from the State's current value at this point. For example,
                    // showOnHero true and enabled false pass checked = true and enabled = false to
                    // SettingsToggleRow.
                    val checked = targetVariant.value.showOnHero
                    val enabled = targetVariant.value.enabled
                    // Both checks run on purpose; the composer records each one.
                    val changed = composerImpl.changedInstance(candidate) or composerImpl.changed(targetVariant)
                    // A new ShowOnHeroAction is made when either input changed or the slot is
                    // still the sentinel. It captures the holder, the state and 0.
                    var toggleAction = composerImpl.rememberedValue()
                    if (changed || toggleAction === pendingNoOpLambda) {
                        toggleAction = ShowOnHeroAction(
                            candidate,
                            targetVariant,
                            0,
                        )
                        composerImpl.updateRememberedValue(toggleAction)
                    }
                    // checked goes third and enabled seventh. The action is cast to Function0
                    // because the remembered slot is untyped.
                    SettingsToggleRow(
                        title,
                        subtitle,
                        checked,
                        toggleAction as Function0<Unit>,
                        null,
                        null,
                        enabled,
                        null,
                        0L,
                        false,
                        checkNotNull2,
                        0,
                        944,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            6 -> {
                // captureSecond is the click handler, passed straight to SettingsItem with no
                // caching. captureFirst is an optional FocusRequester.
                val eventHandlers = captureSecond as Function0<Unit>
                val autofillTree = captureFirst as FocusRequester?
                val start = p1 as CardScope
                val mapper = p2 as Composer
                val reason = p3 as Int
                val composerImpl = mapper as ComposerImpl
                if (composerImpl.shouldExecute(reason and 1, (reason and 0x11) != 16)) {
                    val label = stringResource(R.string.profile_manage_button, mapper)
                    // With a FocusRequester, the item's modifier is attached to it so focus can be
                    // sent to this item through the requester. With null, the bare modifier is
                    // used and no requester is attached.
                    val str = if (autofillTree != null) {
                        ButtonFactory.focusRequester(
                            emptyModifier,
                            autofillTree,
                        )
                    } else {
                        emptyModifier
                    }
                    // Only the label and the click handler are set. The description and value
                    // slots are null, and the modifier built above goes in the fifth position.
                    SettingsItem(
                        label,
                        null,
                        null,
                        eventHandlers,
                        str,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        0L,
                        null,
                        mapper,
                        48,
                        0,
                        1048548,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            7 -> {
                // captureSecond is the CatalogEntry whose name feeds both the initials avatar and
                // the title. captureFirst is the Boolean state that picks the icon colour.
                val taskId = captureSecond as CatalogEntry
                val entryName = taskId.name
                val taskState = captureFirst as MutableState<Boolean>
                val checkNotNull = p1 as CardScope
                val checkNotNull2 = p2 as Composer
                val constraint = p3 as Int
                val composerImpl = checkNotNull2 as ComposerImpl
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(constraint and 1, (constraint and 0x11) != 16)) {
                    // The outer row fills the width and then gets symmetric padding of 18 and
                    // itemSpacing.
                    val modifier = SizeKt.fillMaxWidth(
                        emptyModifier,
                        1.0f,
                    )
                    val layoutTokenDefaultsTokens3 = LayoutTokenDefaults.tokens
                    val g = PaddingModifiers.paddingSymmetric(
                        modifier,
                        18f,
                        layoutTokenDefaultsTokens3.itemSpacing,
                    )
                    val leading = Arrangement.Start
                    // Children are spaced by itemSpacing and centered vertically. The row holds
                    // three children: the size-58 avatar, the weighted text column and the size-20
                    // icon.
                    val arrangementSpacedByG6 = Arrangement.spacedBy(layoutTokenDefaultsTokens3.itemSpacing)
                    val verticalRow = arrangementSpacedByG6
                    val foldToString = RowAlignment.rowMeasurePolicy(
                        verticalRow,
                        rowAlignmentVertical,
                        checkNotNull2,
                        48,
                    )
                    val composer8 = composerImpl.compoundKeyHash.hashCode()
                    val composer9 = composerImpl.currentCompositionLocalMap
                    val composer10 = checkNotNull2
                    val composer11 = ModifierFactory.materialize(
                        composer10,
                        g,
                    )
                    val lambda11 = ComposeNodeSetters.Constructor
                    // This opens the outer row. It stays open while the nested column and the icon
                    // are emitted and is closed by the last end(true) in this branch.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda11)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer10,
                        foldToString,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer10,
                        composer9,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    ComposeRuntime.set(
                        composer10,
                        composer8,
                        ComposeNodeSetters.SetCompositeKeyHash,
                    )
                    ComposeRuntime.init(
                        composer10,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer10,
                        composer11,
                        ComposeNodeSetters.SetModifier,
                    )
                    // initialsAvatar gets only the entry name; no image URL is involved, unlike
                    // case 8 and the else branch.
                    ContentBlock.initialsAvatar(
                        entryName,
                        SizeKt.size(
                            emptyModifier,
                            58f,
                        ),
                        checkNotNull2,
                        48,
                    )
                    if (!(1.0f > 0.0f)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The weight is 1, with true as the second argument;
                    // coerceAtMost(Float.MAX_VALUE) leaves it at 1. This column is the only
                    // weighted child of the row, so it takes the width left after the avatar and
                    // the icon.
                    val weightModifier1 = WeightModifier(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true,
                    )
                    // This column policy uses the same Top arrangement and Start alignment as case
                    // 3 and holds the title.
                    val foldToStringWithSeparators2 = BoxDefaults.columnMeasurePolicy(
                        Arrangement.Top,
                        boxAlignmentCenterOuter,
                        checkNotNull2,
                        0,
                    )
                    val composer26 = composerImpl.compoundKeyHash.hashCode()
                    val p = composerImpl.currentCompositionLocalMap
                    val composer5 = checkNotNull2
                    val composer13 = ModifierFactory.materialize(
                        composer5,
                        weightModifier1,
                    )
                    // The column is opened inside the still-open row and reuses the same
                    // Constructor, so its end(true) has to come before the row's.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda11)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer5,
                        foldToStringWithSeparators2,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer5,
                        p,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    // Here the key hash and InitNode are set in one call, instead of the separate
                    // set and init used on the outer row.
                    NodeUpdater.setKeyHashAndInit(
                        composer26,
                        composer5,
                        ComposeNodeSetters.SetCompositeKeyHash,
                        composer5,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer5,
                        composer13,
                        ComposeNodeSetters.SetModifier,
                    )
                    val fVar1 = ImageTypographyLocal.local
                    val it3 = composerImpl.consume(fVar1) as TextStyles
                    // The entry name is the column's only child, drawn in textPrimary with
                    // titleStyle.
                    Text.render(
                        entryName,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textPrimary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        it3.titleStyle,
                        checkNotNull2,
                        0,
                        3120,
                        55290,
                    )
                    // This closes the column. The icon that follows is therefore a sibling of the
                    // column inside the row, not a child of it.
                    composerImpl.end(true)
                    val checkIcon = Badge.icon()
                    // Each colour branch opens its own replace group with a distinct key, and
                    // end(false) below closes whichever one was opened. taskState true gives
                    // accent; false gives textMuted.
                    val bool = if (taskState.value) {
                        composerImpl.startReplaceGroup(890155127)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).accent
                    } else {
                        composerImpl.startReplaceGroup(890156186)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textMuted
                    }
                    composerImpl.end(false)
                    // The check icon is drawn at size 20 in the colour chosen above, with null in
                    // its second position.
                    IconButton.render(
                        checkIcon,
                        null,
                        SizeKt.size(
                            emptyModifier,
                            20f,
                        ),
                        bool,
                        checkNotNull2,
                        432,
                        0,
                    )
                    // Closes the outer row opened at the start of this branch, after its three
                    // children.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            8 -> {
                // LibraryEntry2 supplies the name, avatarUrl and handle. captureFirst is again the
                // Boolean state that colours the icon.
                val it = captureSecond as LibraryEntry2
                val it2 = it.name
                val w1 = captureFirst as MutableState<Boolean>
                val checkNotNull = p1 as CardScope
                val checkNotNull2 = p2 as Composer
                val constraint = p3 as Int
                val composerImpl = checkNotNull2 as ComposerImpl
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(constraint and 1, (constraint and 0x11) != 16)) {
                    val modifierF = SizeKt.fillMaxWidth(
                        emptyModifier,
                        1.0f,
                    )
                    val layoutTokenDefaultsTokens = LayoutTokenDefaults.tokens
                    val arrangementSpacedByG = PaddingModifiers.paddingSymmetric(
                        modifierF,
                        18f,
                        layoutTokenDefaultsTokens.itemSpacing,
                    )
                    val outer = Arrangement.Start
                    val arrangementSpacedByG2 = Arrangement.spacedBy(layoutTokenDefaultsTokens.itemSpacing)
                    val verticalRow2 = arrangementSpacedByG2
                    val foldToString3 = RowAlignment.rowMeasurePolicy(
                        verticalRow2,
                        rowAlignmentVertical,
                        checkNotNull2,
                        48,
                    )
                    val composer21 = composerImpl.compoundKeyHash.hashCode()
                    val block = composerImpl.currentCompositionLocalMap
                    val composer22 = checkNotNull2
                    val composer23 = ModifierFactory.materialize(
                        composer22,
                        arrangementSpacedByG,
                    )
                    val lambda21 = ComposeNodeSetters.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda21)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer22,
                        foldToString3,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer22,
                        block,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    ComposeRuntime.set(
                        composer22,
                        composer21,
                        ComposeNodeSetters.SetCompositeKeyHash,
                    )
                    ComposeRuntime.init(
                        composer22,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer22,
                        composer23,
                        ComposeNodeSetters.SetModifier,
                    )
                    // The avatar is built from the name and avatarUrl at size 58, taking the row's
                    // first position.
                    ContentBlock.avatar(
                        it2,
                        it.avatarUrl,
                        SizeKt.size(
                            emptyModifier,
                            58f,
                        ),
                        checkNotNull2,
                        384,
                    )
                    if (!(1.0f > 0.0f)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weightModifier = WeightModifier(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true,
                    )
                    val nativeOffset = BoxDefaults.columnMeasurePolicy(
                        Arrangement.Top,
                        boxAlignmentCenterOuter,
                        checkNotNull2,
                        0,
                    )
                    val block2 = composerImpl.compoundKeyHash.hashCode()
                    val composer29 = composerImpl.currentCompositionLocalMap
                    val composer3 = checkNotNull2
                    val composer32 = ModifierFactory.materialize(
                        composer3,
                        weightModifier,
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda21)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer3,
                        nativeOffset,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer3,
                        composer29,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    NodeUpdater.setKeyHashAndInit(
                        block2,
                        composer3,
                        ComposeNodeSetters.SetCompositeKeyHash,
                        composer3,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer3,
                        composer32,
                        ComposeNodeSetters.SetModifier,
                    )
                    // This is a third nesting level: a row spaced by inlineSpacing inside the
                    // column, holding the name and the optional tag next to each other.
                    val verticalRow3 = Arrangement.spacedBy(layoutTokenDefaultsTokens.inlineSpacing)
                    val composer47 = RowAlignment.rowMeasurePolicy(
                        verticalRow3,
                        rowAlignmentVertical,
                        checkNotNull2,
                        48,
                    )
                    val fVar2 = composerImpl.compoundKeyHash.hashCode()
                    val composer30 = composerImpl.currentCompositionLocalMap
                    val composer4 = checkNotNull2
                    val composer34 = ModifierFactory.materialize(
                        composer4,
                        emptyModifier,
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda21)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer4,
                        composer47,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer4,
                        composer30,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    NodeUpdater.setKeyHashAndInit(
                        fVar2,
                        composer4,
                        ComposeNodeSetters.SetCompositeKeyHash,
                        composer4,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer4,
                        composer34,
                        ComposeNodeSetters.SetModifier,
                    )
                    val fVar3 = ImageTypographyLocal.local
                    val textStyles = composerImpl.consume(fVar3) as TextStyles
                    Text.render(
                        it2,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textPrimary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        textStyles.titleStyle,
                        checkNotNull2,
                        0,
                        3120,
                        55290,
                    )
                    val commonPropertyMarkerBindReceiver = it.handle
                    // resolveTag is given the handle when it is not null and the name otherwise. A
                    // null handle therefore makes the entry name the lookup input.
                    val d = ContentBlock.resolveTag(
                        commonPropertyMarkerBindReceiver ?: it2,
                        checkNotNull2,
                    )
                    // A null tag still opens and closes an empty replace group under a different
                    // key, so both outcomes leave a group at this position.
                    if (d == null) {
                        composerImpl.startReplaceGroup(-577069530)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-577069529)
                        ContentBlock.tag(
                            0,
                            checkNotNull2,
                            d,
                        )
                        composerImpl.end(false)
                    }
                    // The first end(true) closes the inner row and the second closes the column.
                    // They mirror the opening order, leaving only the outer row open for the icon.
                    composerImpl.end(true)
                    composerImpl.end(true)
                    val checkIcon = Badge.icon()
                    // This makes the same accent or textMuted choice as case 7, under its own pair
                    // of group keys.
                    val bool2 = if (w1.value) {
                        composerImpl.startReplaceGroup(1201141485)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).accent
                    } else {
                        composerImpl.startReplaceGroup(1201142544)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textMuted
                    }
                    composerImpl.end(false)
                    IconButton.render(
                        checkIcon,
                        null,
                        SizeKt.size(
                            emptyModifier,
                            20f,
                        ),
                        bool2,
                        checkNotNull2,
                        432,
                        0,
                    )
                    // Closes the outer row of this entry after the icon.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                // Fallback for every caseIndex outside 0 to 8. captureSecond is an AddonEntry
                // providing name, avatarUrl, detail and since. captureFirst is the Boolean state
                // for the icon colour.
                val tagsArray = captureSecond as AddonEntry
                val boolean = captureFirst as MutableState<Boolean>
                val constraintSet = p1 as CardScope
                val checkNotNull3 = p2 as Composer
                val constraint3 = p3 as Int
                val composerImpl = checkNotNull3 as ComposerImpl
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(constraint3 and 1, (constraint3 and 0x11) != 16)) {
                    val size1 = SizeKt.fillMaxWidth(
                        emptyModifier,
                        1.0f,
                    )
                    val layoutTokenDefaultsTokens2 = LayoutTokenDefaults.tokens
                    // itemSpacing pads the row and textSpacing separates the text lines in the
                    // column. Both are read once from the same tokens object.
                    val g2 = layoutTokenDefaultsTokens2.itemSpacing
                    val spacing1 = layoutTokenDefaultsTokens2.textSpacing
                    val g3 = PaddingModifiers.paddingSymmetric(
                        size1,
                        18f,
                        g2,
                    )
                    val leading1 = Arrangement.Start
                    val arrangementSpacedByG3 = Arrangement.spacedBy(layoutTokenDefaultsTokens2.itemSpacing)
                    val verticalRow4 = arrangementSpacedByG3
                    val foldToStringWithSeparators3 = RowAlignment.rowMeasurePolicy(
                        verticalRow4,
                        rowAlignmentVertical,
                        checkNotNull3,
                        48,
                    )
                    val anchorKey = composerImpl.compoundKeyHash.hashCode()
                    val layer = composerImpl.currentCompositionLocalMap
                    val composer39 = checkNotNull3
                    val composer40 = ModifierFactory.materialize(
                        composer39,
                        g3,
                    )
                    val lambda31 = ComposeNodeSetters.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda31)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer39,
                        foldToStringWithSeparators3,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer39,
                        layer,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    ComposeRuntime.set(
                        composer39,
                        anchorKey,
                        ComposeNodeSetters.SetCompositeKeyHash,
                    )
                    ComposeRuntime.init(
                        composer39,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer39,
                        composer40,
                        ComposeNodeSetters.SetModifier,
                    )
                    ContentBlock.avatar(
                        tagsArray.name,
                        tagsArray.avatarUrl,
                        SizeKt.size(
                            emptyModifier,
                            58f,
                        ),
                        checkNotNull3,
                        384,
                    )
                    if (!(1.0f > 0.0f)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weightModifier2 = WeightModifier(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true,
                    )
                    val boxAlignment = BoxDefaults.columnMeasurePolicy(
                        Arrangement.Top,
                        boxAlignmentCenterOuter,
                        checkNotNull3,
                        0,
                    )
                    val composer66 = composerImpl.compoundKeyHash.hashCode()
                    val composerReusable = composerImpl.currentCompositionLocalMap
                    val composer7 = checkNotNull3
                    val composer32 = ModifierFactory.materialize(
                        composer7,
                        weightModifier2,
                    )
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(lambda31)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeRuntime.set(
                        composer7,
                        boxAlignment,
                        ComposeNodeSetters.SetMeasurePolicy,
                    )
                    ComposeRuntime.set(
                        composer7,
                        composerReusable,
                        ComposeNodeSetters.SetCompositionLocals,
                    )
                    NodeUpdater.setKeyHashAndInit(
                        composer66,
                        composer7,
                        ComposeNodeSetters.SetCompositeKeyHash,
                        composer7,
                        ComposeNodeSetters.InitNode,
                    )
                    ComposeRuntime.set(
                        composer7,
                        composer32,
                        ComposeNodeSetters.SetModifier,
                    )
                    val entryName = tagsArray.name
                    val fVar5 = ImageTypographyLocal.local
                    val it4 = composerImpl.consume(fVar5) as TextStyles
                    Text.render(
                        entryName,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textPrimary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        it4.titleStyle,
                        checkNotNull3,
                        0,
                        3120,
                        55290,
                    )
                    PaddingModifiers.spacer(
                        checkNotNull3,
                        SizeKt.height(
                            emptyModifier,
                            spacing1,
                        ),
                    )
                    // formatDetail turns the entry's detail into the second text line, drawn in
                    // textSecondary with bodyStyle.
                    val it5 = ContentBlock.formatDetail(
                        tagsArray.detail,
                        checkNotNull3,
                    )
                    val s = composerImpl.consume(fVar5) as TextStyles
                    Text.render(
                        it5,
                        null,
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textSecondary,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        s.bodyStyle,
                        checkNotNull3,
                        0,
                        3120,
                        55290,
                    )
                    // formatSince is called without the composer and yields either null or the
                    // value used in the supporters line.
                    val it6 = ContentBlock.formatSince(
                        tagsArray.since,
                    )
                    // With no since value, the group is empty: no spacer and no supporters line.
                    // Otherwise a textSpacing gap comes first, then the supporters_since text with
                    // that value as its only format argument, drawn with captionStyle.
                    if (it6 == null) {
                        composerImpl.startReplaceGroup(1130705431)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(1130705432)
                        PaddingModifiers.spacer(
                            checkNotNull3,
                            SizeKt.height(
                                emptyModifier,
                                spacing1,
                            ),
                        )
                        val ofEpochMilli = formatStringResource(
                            R.string.supporters_since,
                            arrayOf<Any>(it6),
                            checkNotNull3,
                        )
                        val s1 = composerImpl.consume(fVar5) as TextStyles
                        Text.render(
                            ofEpochMilli,
                            null,
                            (composerImpl.consume(
                                LocalPalette,
                            ) as ColorScheme).textSecondary,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            s1.captionStyle,
                            checkNotNull3,
                            0,
                            3120,
                            55290,
                        )
                        composerImpl.end(false)
                    }
                    // Closes the text column. The icon below becomes the row's last child, and the
                    // final end(true) closes the row.
                    composerImpl.end(true)
                    val checkIcon = Badge.icon()
                    val bool3 = if (boolean.value) {
                        composerImpl.startReplaceGroup(575306732)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).accent
                    } else {
                        composerImpl.startReplaceGroup(575307791)
                        (composerImpl.consume(
                            LocalPalette,
                        ) as ColorScheme).textMuted
                    }
                    composerImpl.end(false)
                    IconButton.render(
                        checkIcon,
                        null,
                        SizeKt.size(
                            emptyModifier,
                            20f,
                        ),
                        bool3,
                        checkNotNull3,
                        432,
                        0,
                    )
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * This constructor stores its first parameter in captureSecond and its second in captureFirst.
     * For example, ComposeSectionRenderer(heading, caption, 3) makes case 3 draw heading as the
     * title and caption beneath it.
     */
    constructor(second: Any?, first: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        captureSecond = second
        captureFirst = first
    }
}
