/*
 * Renders one of several small composable pieces of content selected by kind, taking its data from
 * the untyped payload. Most kinds receive a scope, the composer and an Int of change flags. They
 * run their body only when shouldExecute approves, and otherwise call skipGroup so the earlier
 * output stays in place. Kinds 1, 2 and 6 build a column node by hand and emit text children into
 * it before closing it with endGroup(true). Kind 3 instead forwards three strings to a callback,
 * and kind 8 works out its own change flags for its link argument.
 */
package app.ui

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import android.content.Context

import androidx.compose.ui.platform.LocalContext

import animation.TransitionScope
import cloud.CloudFile
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibraryListTabLocalizationKt
import com.sysalin.tv.domain.model.PluginComment
import com.sysalin.tv.domain.model.Video
import editor.TmdbMode
import font.FontWeights
import format.SizeFormatter
import helpers.ComposeHelpers
import layout.Arrangements
import layout.ButtonScope
import layout.CardScope
import layout.ColumnPolicies
import layout.Layouts
import links.LinkHandler
import links.LinkOptions
import modifier.Alignments
import modifier.BaseModifier
import modifier.Modifiers
import app.state.NodeSetters
import resources.StringResources
import runtime.ComposeContext
import runtime.ComposeContextImpl
import runtime.NodeUpdates
import app.design.tokens.AppColors
import titles.TitleFormatter
import ui.compose.TextStyles
import widgets.TextViews
import widgets.TypographyLocals

import java.util.Locale

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Payload is cast to a different type in each kind, so a renderer built with a payload that does
 * not match its kind fails with a ClassCastException on its first invoke.
 */
class UiContentRenderer(val payload: Any?, val kind: Int) :
	Function3<Any?, Any?, Any?, Unit> {

	/**
	 * Builds a kind-8 renderer whose payload is the handler.
	 */
	constructor(handler: LinkHandler, options: LinkOptions) : this(handler, 8)

	/**
	 * The meaning of p1 to p3 depends on kind: a scope, the composer and the change flags for the
	 * composable kinds, a link string in place of the scope for kind 8, or three strings for kind
	 * 3.
	 */
	override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
		when (kind) {
			0 -> {
				val scope = p1 as ButtonScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val video = payload as Video
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					// The episode code and the formatted title are joined with two spaces between
					// them; the title formatter needs the Android Context read from LocalContext.
					val s1 = formatEpisodeCode(video)
					val title = video.title
					TextViews.text(
						ComposeHelpers.concat(
							s1, "  ",
							TitleFormatter.format(
								c.consume(LocalContext) as Context,
								title
							)
						),
						null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null,
						composer, 0, 3120, 120830
					)
				} else c.skipGroup()
			}

			1 -> {
				val scope = p1 as CardScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					val q = Layouts.horizontalPadding(
						androidx.compose.foundation.layout.b_2.o(
							BaseModifier.instance,
							72,
							46
						), LayoutTokenDefaults.tokens.medium, 6
					)
					val arrangement = Arrangements.center
					val episode = payload as EpisodeRatingItem
					// emit a column layout node
					val policy = ColumnPolicies.column(arrangement, Alignments.centerHorizontally, composer, 54)
					// Key hash, current locals and the materialized modifier are read before
					// startNode, so they belong to the node about to be emitted.
					val keyHash = c.compoundKeyHash.hashCode()
					val locals = c.currentLocals()
					val materialized = Modifiers.materialize(composer, q)
					val factory = NodeSetters.factory
					// While inserting on first composition a fresh node comes from the factory; on
					// recomposition the existing node is reused and the updates below are applied
					// to it.
					c.startNode()
					if (c.inserting) {
						c.createNode(factory)
					} else {
						c.useNode()
					}
					// Policy, locals, key hash and modifier are applied before any child is
					// emitted, and everything emitted afterwards lands inside this node until
					// endGroup(true) closes it.
					NodeUpdates.update(composer, policy, NodeSetters.setPolicy)
					NodeUpdates.update(composer, locals, NodeSetters.setLocals)
					NodeUpdates.update(composer, keyHash, NodeSetters.setKeyHash)
					NodeUpdates.updateKeyHash(composer, NodeSetters.keyHashApplier)
					NodeUpdates.update(composer, materialized, NodeSetters.setModifier)
					// The episode label and the rating text become the column's children, centered
					// horizontally.
					y5Text(c, composer, episode)
					c.endGroup(true)
				} else c.skipGroup()
			}

			2 -> {
				val scope = p1 as CardScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					val spacing = LayoutTokenDefaults.tokens
					val q = Layouts.padding(BaseModifier.instance, spacing.large)
					val comment = payload as PluginComment
					// emit a column layout node
					val policy = ColumnPolicies.column(Arrangements.top, Alignments.start, composer, 0)
					val keyHash = c.compoundKeyHash.hashCode()
					val locals = c.currentLocals()
					val materialized = Modifiers.materialize(composer, q)
					val factory = NodeSetters.factory
					c.startNode()
					if (c.inserting) {
						c.createNode(factory)
					} else {
						c.useNode()
					}
					NodeUpdates.update(composer, policy, NodeSetters.setPolicy)
					NodeUpdates.update(composer, locals, NodeSetters.setLocals)
					NodeUpdates.update(composer, keyHash, NodeSetters.setKeyHash)
					NodeUpdates.updateKeyHash(composer, NodeSetters.keyHashApplier)
					NodeUpdates.update(composer, materialized, NodeSetters.setModifier)
					// The author is drawn in titleSmall, then comes a spacer sized by the small
					// token, then the comment body in bodyMedium, stacked from the top.
					TextViews.text(
						comment.author, null, 0L, 0L, null, null, 0L, null, 0L, 0,
						false, 0, 0, null,
						(c.consume(TypographyLocals.typography) as TextStyles).titleSmall, composer, 0, 0, 65534
					)
					Layouts.spacer(
						composer,
						androidx.compose.foundation.layout.b_2.h(BaseModifier.instance, spacing.small)
					)
					TextViews.text(
						comment.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
						0, 0, null,
						(c.consume(TypographyLocals.typography) as TextStyles).bodyMedium, composer, 0, 0, 65534
					)
					c.endGroup(true)
				} else c.skipGroup()
			}

			3 -> {
				// No composer is involved here: the three strings go straight to the payload
				// callback in the same order.
				val s1 = p1 as String
				val s2 = p2 as String
				val s3 = p3 as String
				(payload as Function3<String, String, String, Unit>).invoke(s1, s2, s3)
			}

			4 -> {
				val scope = p1 as ButtonScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					val apiValue = (payload as LibraryListPrivacy).apiValue
					// Only the first character is uppercased, using Locale.ROOT so the result does
					// not depend on the device locale: "abc" becomes "Abc". An empty apiValue is
					// returned as it is, so no index is taken on an empty string.
					val localized = if (apiValue.isNotEmpty()) {
						val s1 = apiValue[0].toString()
						val s2 = s1.uppercase(Locale.ROOT)
						val s3 = s2.toString()
						val s4 = apiValue.substring(1)
						s3 + s4
					} else apiValue
					TextViews.text(
						localized, null, 0L, 0L, null, null, 0L, null, 0L,
						0, false, 0, 0, null, null, composer, 0, 0, 131070
					)
				} else c.skipGroup()
			}

			5 -> {
				val scope = p1 as ButtonScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					// The tab title comes from localizedTitle, which itself reads from the
					// composer.
					TextViews.text(
						LibraryListTabLocalizationKt.localizedTitle(
							payload as LibraryListTab,
							composer, 0
						), null, 0L, 0L, null, null, 0L,
						null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830
					)
				} else c.skipGroup()
			}

			6 -> {
				val scope = p1 as CardScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					val q = Layouts.padding(
						androidx.compose.foundation.layout.b_2.f(BaseModifier.instance, 1f),
						14
					)
					// Children of this column are spaced apart by the medium token and aligned to
					// the start.
					val arrangement = Arrangements.spacedBy(LayoutTokenDefaults.tokens.medium)
					val attributes = payload as CloudFile
					// emit a column layout node
					val policy = ColumnPolicies.column(arrangement, Alignments.start, composer, 0)
					val keyHash = c.compoundKeyHash.hashCode()
					val locals = c.currentLocals()
					val materialized = Modifiers.materialize(composer, q)
					val factory = NodeSetters.factory
					c.startNode()
					if (c.inserting) {
						c.createNode(factory)
					} else {
						c.useNode()
					}
					NodeUpdates.update(composer, policy, NodeSetters.setPolicy)
					NodeUpdates.update(composer, locals, NodeSetters.setLocals)
					NodeUpdates.update(composer, keyHash, NodeSetters.setKeyHash)
					NodeUpdates.updateKeyHash(composer, NodeSetters.keyHashApplier)
					NodeUpdates.update(composer, materialized, NodeSetters.setModifier)
					val name = attributes.name
					val nameStyle = (c.consume(TypographyLocals.typography) as TextStyles).bodyLarge
					// The file name is drawn in bodyLarge with the primary text color and
					// semi-bold weight.
					TextViews.text(
						name, null,
						(c.consume(ThemeProvider.LocalPalette) as AppColors).textPrimary, 0L,
						FontWeights.semiBold, null, 0L, null, 0L, 0, false, 0, 0, null,
						nameStyle, composer, 196608, 0, 65498
					)
					// When the size cannot be formatted the size line is left out. The two
					// outcomes open groups with distinct keys, so each outcome keeps its own
					// group.
					val s1 = SizeFormatter.format(attributes.size)
					if (s1 == null) {
						c.startGroup(1911561244)
						c.endGroup(false)
					} else {
						c.startGroup(1911561245)
						val sizeStyle = (c.consume(TypographyLocals.typography) as TextStyles).bodySmall
						TextViews.text(
							s1, null,
							(c.consume(ThemeProvider.LocalPalette) as AppColors).textSecondary, 0L,
							null, null, 0L, null, 0L, 0, false, 0, 0, null,
							sizeStyle, composer, 0, 0, 65530
						)
						c.endGroup(false)
					}
					// The play label is always the last child, drawn in labelMedium with the
					// accent color.
					val s2 = StringResources.string(
						com.manitux.nuviotv.R.string.cloud_library_play_file,
						composer
					)
					val playStyle = (c.consume(TypographyLocals.typography) as TextStyles).labelMedium
					TextViews.text(
						s2,
						null,
						(c.consume(ThemeProvider.LocalPalette) as AppColors).accent, 0L, null, null, 0L, null,
						0L, 0, false, 0, 0, null,
						playStyle, composer, 0, 0, 65530
					)
					c.endGroup(true)
				} else c.skipGroup()
			}

			7 -> {
				val scope = p1 as TransitionScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				// The payload is called as a composable with this composer and a change flag of
				// zero.
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) (payload as Function2<Any?, Int, Unit>).invoke(composer, 0)
				else c.skipGroup()
			}

			8 -> {
				val link = p1 as String
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				// record whether the link argument changed unless the caller already did
				val dirty = if ((changed and 6) == 0) changed or (if (c.hasChanged(link)) 4 else 2) else changed
				// The group is skipped only when the masked flags equal 18 and canSkip agrees. For
				// example, changed of 16 with an unchanged link gives dirty 18 and may skip, while
				// a changed link gives 20 and runs the group.
				if ((dirty and 0x13) == 18 && c.canSkip()) {
					c.skipGroup()
				} else {
					c.startGroup(1643297092)
					c.endGroup(false)
				}
			}

			else -> {
				val scope = p1 as ButtonScope
				val composer = p2 as ComposeContext
				val changed = (p3 as Number).toInt()
				val c = composer as ComposeContextImpl
				if (c.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
					// Each TmdbMode ordinal from 0 to 7 loads its string inside its own group key;
					// any other ordinal ends in a throw.
					val s1 = when ((payload as TmdbMode).ordinal) {
						0 -> ComposeHelpers.groupedString(
							c, -441811160,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_presets,
							composer, false
						)

						1 -> ComposeHelpers.groupedString(
							c, -441808148,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_public_list,
							composer, false
						)

						2 -> ComposeHelpers.groupedString(
							c, -441804821,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_production,
							composer, false
						)

						3 -> ComposeHelpers.groupedString(
							c, -441801624,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_network,
							composer, false
						)

						4 -> ComposeHelpers.groupedString(
							c, -441798426,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_collection,
							composer, false
						)

						5 -> ComposeHelpers.groupedString(
							c, -441795417,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_person,
							composer, false
						)

						6 -> ComposeHelpers.groupedString(
							c, -441792311,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_director,
							composer, false
						)

						7 -> ComposeHelpers.groupedString(
							c, -441789145,
							com.manitux.nuviotv.R.string.collections_editor_tmdb_mode_custom,
							composer, false
						)

						else -> throw kotlinx.coroutines.internal.a_2.l(
							c,
							-441811986, false
						)
					}
					// The chosen mode label is drawn with the default text style.
					TextViews.text(
						s1, null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
						0, 0, null, null, composer, 0, 0, 131070
					)
				} else c.skipGroup()
			}
		}
	}

	/**
	 * Emits two texts into the column the caller has open: the episode label formatted from
	 * episodeNumber in labelSmall, then ratingText in labelLarge, both tinted with episode.color.
	 */
	private fun y5Text(c: ComposeContextImpl, composer: ComposeContext, episode: EpisodeRatingItem) {
		val label = StringResources.formatted(
			com.manitux.nuviotv.R.string.ratings_episode_label,
			arrayOf(
				episode.episodeNumber
			), composer
		)
		TextViews.text(
			label, null, episode.color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
			null,
			(c.consume(TypographyLocals.typography) as TextStyles).labelSmall, composer, 0, 0, 65530
		)
		TextViews.text(
			episode.ratingText, null, episode.color, 0L, null, null, 0L, null, 0L, 0,
			false, 0, 0, null,
			(c.consume(TypographyLocals.typography) as TextStyles).labelLarge, composer, 0, 0, 65530
		)
	}
}
