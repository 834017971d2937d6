/*
 * Draws the body of an AnimatedContent transition in one of two modes picked by kind. Kind 0
 * renders a watch-party step (join form, joined party or hosted party) from the target's ordinal.
 * Kind 1 renders a recommendation's detail column with a meta row, ratings, a provider rating row
 * and an expandable description. Both constructors pack their arguments into the same six generic
 * slots and invoke casts them back, so each constructor's slot order must match the casts in its
 * branch. invoke emits composer groups directly, so every start call needs a matching end on each
 * path.
 */
package app.party

import app.design.tokens.LayoutTokenDefaults
import actions.RecommendationCallback
import android.content.Context
import androidx.compose.foundation.layout.b_2
import animation.AnimatedContentScope
import app.home.StateSetterCallback
import checks.Checks
import components.ExpandableTexts
import components.RatingsRows
import details.Recommendation
import details.RecommendationViews
import focus.FocusRequester
import labels.PreferenceKeys
import layout.Arrangements
import layout.Columns
import layout.Layouts
import layout.Rows
import layout.WeightElement
import material.Texts
import material.Typography
import material.TypographyLocals
import app.state.NodeSetters
import app.state.Composer
import app.state.ComposerImpl
import runtime.Composers
import app.state.MutableState
import app.state.Updater
import app.design.tokens.ExtendedColors
import app.design.tokens.ThemeProvider
import ui.Alignments
import ui.ComposedModifiers
import app.ui.modifier.ModifierCompanion
import updates.KeyHashes
import app.util.AppUtils
import watchparty.Party
import watchparty.PartyController

/**
 * AnimatedContent body for the watch-party screen and the recommendation details; kind selects the branch.
 */
class AnimatedContentLambda2 private constructor(
    private val kind: Int,
    private val host: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val callback: Function1<*, *>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Recommendation mode (kind 1): context goes in host, onExpand in the primary slot, the three
     * focus requesters in secondary to fourth, the recommendation in fifth and providers in sixth.
     */
    constructor(
        context: Context,
        secondary: FocusRequester,
        third: FocusRequester,
        fourth: FocusRequester,
        recommendation: Recommendation,
        providers: List<*>,
        onExpand: Function0<*>,
        callback: Function1<*, *>,
    ) : this(1, context, onExpand, secondary, third, fourth, recommendation, providers, callback)

    /**
     * Party mode (kind 0): controller goes in host, the two parties in primary and secondary, then
     * the code, code input, flag and party states in third to sixth.
     */
    constructor(
        controller: PartyController,
        currentParty: Party?,
        createdParty: Party?,
        codeState: MutableState<Any?>,
        codeInputState: MutableState<Any?>,
        flagState: MutableState<Any?>,
        partyState: MutableState<Any?>,
        callback: Function1<*, *>,
    ) : this(0, controller, currentParty, createdParty, codeState, codeInputState, flagState, partyState, callback)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Sentinel that rememberedValue returns for a slot never written; it is compared by
        // identity to decide whether a remembered callback must be created.
        val empty = Composers.EMPTY
        when (kind) {
            0 -> {
                val controller = host as PartyController
                val currentParty = primary as Party?
                val createdParty = secondary as Party?
                val codeState = third as MutableState<Any?>
                val codeInputState = fourth as MutableState<Any?>
                val flagState = fifth as MutableState<Any?>
                val partyState = sixth as MutableState<Any?>
                p1 as AnimatedContentScope
                val target = p2 as PartyStep
                val comp = p3 as Composer
                p4 as Int
                val current = comp as ComposerImpl
                // Ordinal 0 shows the join form, 1 the party the user is in and 2 the party the
                // user created; any other ordinal falls to the else branch.
                when (target.ordinal) {
                    0 -> {
                        current.startReplaceGroup(2123382003)
                        // The code state must hold a non-null String here, or the cast throws.
                        val code = codeState.value as String
                        // Created once on first composition and reused afterwards, since nothing
                        // invalidates it. It captures the code input state object itself, so later
                        // writes still go through it.
                        var onCodeChange = current.rememberedValue()
                        if (onCodeChange === empty) {
                            onCodeChange = StateSetterCallback(15, codeInputState)
                            current.updateRememberedValue(onCodeChange)
                        }
                        var onJoined = current.rememberedValue()
                        if (onJoined === empty) {
                            // On a join this callback clears the code state to an empty string,
                            // sets the flag state to false and stores the joined party in the
                            // party state.
                            onJoined = StateUpdateLambda(codeState, flagState, partyState, 0)
                            current.updateRememberedValue(onJoined)
                        }
                        PartyComposables.JoinPartyForm(
                            controller, code, onCodeChange as Function1<*, *>, onJoined as Function1<*, *>, comp, 3456,
                        )
                        current.end(false)
                    }
                    1 -> {
                        current.startReplaceGroup(1400775242)
                        // A null party emits an empty group under a different key from the content
                        // group, so switching between no party and a party replaces content
                        // instead of updating it.
                        if (currentParty == null) {
                            current.startReplaceGroup(1400775241)
                            current.end(false)
                        } else {
                            current.startReplaceGroup(1400775242)
                            PartyComposables.ActivePartyContent(currentParty, comp, 0)
                            current.end(false)
                        }
                        current.end(false)
                    }
                    2 -> {
                        current.startReplaceGroup(1400853238)
                        // Same pattern as the joined party: nothing is drawn until createdParty is
                        // non-null, and the constructor's callback is handed to the hosted view.
                        if (createdParty == null) {
                            current.startReplaceGroup(1400853237)
                            current.end(false)
                        } else {
                            current.startReplaceGroup(1400853238)
                            PartyComposables.HostedPartyContent(controller, createdParty, callback, comp, 0)
                            current.end(false)
                        }
                        current.end(false)
                    }
                    else -> throw kotlinx.coroutines.internal.a_2.l(current, 2123380338, false)
                }
                return Unit
            }
            else -> {
                val context = host as Context
                val onExpand = primary as Function0<*>
                val descriptionFocus = secondary as FocusRequester
                val secondFocus = third as FocusRequester
                val thirdFocus = fourth as FocusRequester
                val recommendation = fifth as Recommendation
                val providers = sixth as List<*>
                p1 as AnimatedContentScope
                val displayed = p2 as Recommendation
                val comp = p3 as Composer
                val flags = p4 as Int
                // Ratings only count when the displayed recommendation allows them; the rating
                // filters below apply this.
                val showRatings = displayed.showRatings
                // Builds up to three meta parts, each dropped when blank: the labels of the first
                // two genres joined by a bullet, the release info and the formatted runtime. Only
                // the first two genres are looked up, so a blank label is not replaced by a third.
                // Example: genres Drama, Comedy, Horror, release info R and a runtime that formats
                // to null give the parts Drama • Comedy and R.
                val parts = buildList {
                    displayed.genres.take(2)
                        .map { PreferenceKeys.getLabel(context, it) }
                        .filter { !it.isBlank() }
                        .takeIf { it.isNotEmpty() }
                        ?.joinToString(" \u2022 ")
                        ?.let { add(it) }
                    displayed.releaseInfo?.takeIf { !it.isBlank() }?.let { add(it) }
                    AppUtils.formatDuration(displayed.runtime)?.takeIf { !it.isBlank() }?.let { add(it) }
                }
                // Parts are joined with a wider bullet than the genre labels, for example Drama •
                // Comedy  •  R. With no parts the line is empty and counts as blank.
                val metaLine = parts.joinToString("  \u2022  ")
                // A rating of zero or below, or any rating while showRatings is false, becomes
                // null and is treated as missing everywhere below.
                val rating = displayed.rating?.takeIf { showRatings && it > 0.0f }
                val secondaryRating = displayed.secondaryRating?.takeIf { showRatings && it > 0.0f }

                // Column node
                val columnPolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignments.start, comp, 0)
                // The column is emitted inline. The code starts a reusable node, creates it on
                // first insertion or reuses it otherwise, then sets measure policy, composition
                // locals, key hash and materialized modifier in that order. The node stays open
                // until the final end(true), so everything below becomes its children.
                val current = comp as ComposerImpl
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap()
                val modifier = ModifierCompanion.instance
                val materialized = ComposedModifiers.materialize(comp, modifier)
                val nodeFactory = NodeSetters.constructor
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(nodeFactory)
                } else {
                    current.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updater.set(comp, columnPolicy, setMeasurePolicy)
                val setLocals = NodeSetters.setCompositionLocals
                Updater.set(comp, localMap, setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                Updater.set(comp, keyHash, setKeyHash)
                val applyKeyHash = NodeSetters.applyKeyHash
                Updater.apply(comp, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                Updater.set(comp, materialized, setModifier)

                // With no meta text and no rating, both the spacer and the whole row are skipped,
                // leaving only an empty group under its own key.
                if (metaLine.isBlank() && rating == null && secondaryRating == null) {
                    current.startReplaceGroup(367086260)
                    current.end(false)
                } else {
                    current.startReplaceGroup(365482351)
                    val spacing = LayoutTokenDefaults.tokens
                    Layouts.Spacer(comp, b_2.h(modifier, spacing.sectionGap))

                    // Row node
                    val rowPolicy = Rows.rowMeasurePolicy(
                        Arrangements.spacedBy(spacing.itemGap), Alignments.centerVertically, comp, 48,
                    )
                    // The row node is built like the column and nested inside it; the end(true)
                    // after the rating badges closes it.
                    val rowKeyHash = current.compoundKeyHash.hashCode()
                    val rowLocalMap = current.currentCompositionLocalMap()
                    val rowMaterialized = ComposedModifiers.materialize(comp, modifier)
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(nodeFactory)
                    } else {
                        current.useNode()
                    }
                    Updater.set(comp, rowPolicy, setMeasurePolicy)
                    Updater.set(comp, rowLocalMap, setLocals)
                    KeyHashes.update(rowKeyHash, comp, setKeyHash, comp, applyKeyHash)
                    Updater.set(comp, rowMaterialized, setModifier)

                    if (!metaLine.isBlank()) {
                        current.startReplaceGroup(1882041704)
                        val style = (current.consume(TypographyLocals.LocalTypography) as Typography).labelLarge
                        val color = (current.consume(ThemeProvider.LocalExtendedColors) as ExtendedColors).textSecondary
                        if (!(1.0f > 0.0)) {
                            Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        // The meta text gets weight 1, so it takes the row's remaining width and
                        // the badges sit after it.
                        Texts.Text(
                            metaLine, WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), false), color, 0L, null, null,
                            0L, null, 0L, 2, false, 1, 0, null, style, comp, 0, 3120, 55288,
                        )
                        current.end(false)
                    } else {
                        current.startReplaceGroup(1882512563)
                        current.end(false)
                    }
                    // The separator dot appears only when non-blank meta text and at least one
                    // rating are both present.
                    if (!metaLine.isBlank() && (rating != null || secondaryRating != null)) {
                        current.startReplaceGroup(1882655256)
                        val style = (current.consume(TypographyLocals.LocalTypography) as Typography).labelLarge
                        Texts.Text(
                            "\u2022", null, (current.consume(ThemeProvider.LocalExtendedColors) as ExtendedColors).textTertiary,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, comp, 6, 0, 65530,
                        )
                        current.end(false)
                    } else {
                        current.startReplaceGroup(1882926227)
                        current.end(false)
                    }
                    if (rating == null && secondaryRating == null) {
                        current.startReplaceGroup(1883236723)
                        current.end(false)
                    } else {
                        current.startReplaceGroup(1883008005)
                        RecommendationViews.RatingBadges(rating, secondaryRating, comp, 0)
                        current.end(false)
                    }
                    // The first end closes the row node; the second closes the group that also
                    // holds the spacer.
                    current.end(true)
                    current.end(false)
                }

                // An empty collection is treated like null, so no spacer or row is drawn for it.
                val privaViaRatings = displayed.privaViaRatings?.takeIf { !it.isEmpty() }
                if (privaViaRatings == null) {
                    current.startReplaceGroup(367232982)
                    current.end(false)
                } else {
                    current.startReplaceGroup(367232983)
                    Layouts.Spacer(comp, b_2.h(modifier, LayoutTokenDefaults.tokens.sectionGap))
                    RatingsRows.PrivaViaRatingsRow(privaViaRatings, null, 0, providers, 0.0f, comp, 0, 22)
                    current.end(false)
                }

                val description = displayed.description
                // A null or blank description draws nothing, not even its spacer.
                if (description != null && !description.isBlank()) {
                    current.startReplaceGroup(367553988)
                    Layouts.Spacer(comp, b_2.h(modifier, LayoutTokenDefaults.tokens.sectionGap))
                    val textModifier = b_2.f(modifier, 0.92f)
                    // onSelect is rebuilt when the flags or the composer show that displayed
                    // changed, or when recommendation or callback changed; otherwise the
                    // remembered instance is kept. The non-short-circuit or makes every changed
                    // call run on each pass.
                    val invalid = ((flags and 0x70 xor 0x30) > 32 && current.changed(displayed) || (flags and 0x30) == 32) or
                        current.changed(recommendation) or current.changed(callback)
                    var onSelect = current.rememberedValue()
                    if (invalid || onSelect === empty) {
                        onSelect = RecommendationCallback(displayed, recommendation, callback, 15)
                        current.updateRememberedValue(onSelect)
                    }
                    // The description receives the expand callback and the three focus requesters
                    // from the constructor.
                    ExpandableTexts.ExpandableText(
                        description, onExpand, textModifier, 3, descriptionFocus, secondFocus, thirdFocus, null,
                        onSelect as Function1<*, *>, comp, 3456, 128,
                    )
                    current.end(false)
                } else {
                    current.startReplaceGroup(368461172)
                    current.end(false)
                }
                // Closes the column node opened before the meta row.
                current.end(true)
                return Unit
            }
        }
    }
}
