/*
 * Maps one value to another for list, grid, drawing and focus callbacks, and picks the mapping by
 * the integer type given at construction. Several types return Unit and do nothing. Others extract
 * keys from pairs, tabs, targets, requests and previews, name a home row's kind, or return a
 * full-line grid span. Type 24 wraps a type-25 instance as draw content, so the content is drawn
 * and then covered with the overlay brush. Every branch casts value to the type it expects, so a
 * value of another type throws ClassCastException.
 */
package app.ui

import app.home.ActionTarget
import app.home.CardState
import app.home.CollectionFolderRow
import app.home.CollectionHeader
import app.home.ContentRow
import app.home.HeroRow
import app.home.HomeOverlays
import app.home.HomeRow
import app.home.SectionDivider
import app.home.SeeAll
import app.home.VideoEntry
import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import drawcache.DrawCacheScope
import drawnode.ContentDrawer
import focus.FocusHandle
import focus.FocusSettings
import graphics.DrawOps
import grid.ItemSpan
import grid.SpanScope
import packing.Packing
import util.InstantParser

/** Single-argument callback whose body is selected by [type]. */
class MappingLambda(val type: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> return Unit
            1, 2, 3 -> return Unit
            4 -> {
                val video = value as VideoEntry
                return InstantParser.parse(video.timestamp)
            }
            5 -> {
                val pair = value as Pair<*, *>
                // Types 5 and 9 both return the pair's second element unchanged.
                return pair.second
            }
            6 -> {
                val pair = value as Pair<*, *>
                val row = pair.first as HomeRow
                // This when has no else, so it compiles only because it covers every HomeRow
                // subtype; a new subtype needs a label here and in type 10.
                return when (row) {
                    is HeroRow -> "hero"
                    is SectionDivider -> "divider"
                    is ContentRow -> "content"
                    is SeeAll -> "see_all"
                    is CollectionHeader -> "collection_header"
                    is CollectionFolderRow -> "collection_folder"
                }
            }
            7, 8 -> {
                // Types 7 and 8 return a span packed from SpanScope.lineSpan.
                return ItemSpan(Packing.pack(SpanScope.lineSpan))
            }
            9 -> {
                val pair = value as Pair<*, *>
                return pair.second
            }
            10 -> {
                val pair = value as Pair<*, *>
                val row = pair.first as HomeRow
                return when (row) {
                    is HeroRow -> "hero"
                    is SectionDivider -> "divider"
                    is ContentRow -> "content"
                    is SeeAll -> "see_all"
                    is CollectionHeader -> "collection_header"
                    is CollectionFolderRow -> "collection_folder"
                }
            }
            11 -> return Unit
            12 -> return Unit
            13 -> return Unit
            14 -> {
                val hours = value as Int
                // Integer division truncates toward zero: 47 gives 1, 23 gives 0 and -30 gives -1.
                return hours / 24
            }
            15, 27 -> {
                val tab = value as LibraryListTab
                // Types 15 and 27 share this tab-key mapping.
                return tab.key
            }
            16 -> {
                val target = value as ActionTarget
                return target.key()
            }
            17 -> {
                val requests = value as List<*>
                // The sequence is a lazy view over the same list, so later changes to the list
                // show through it.
                return requests.asSequence()
            }
            18 -> {
                val request = value as ExternalCatalogRequest
                // A request is keyed by a Pair of its source's repository id and
                // CardState.normalizeKey applied to its provider name.
                return request.source.repositoryId to CardState.normalizeKey(request.providerName)
            }
            19 -> {
                val preview = value as MetaPreview
                // Example: apiType "series" and id "42" give "series:42".
                return "${preview.apiType}:${preview.id}"
            }
            20 -> return Unit
            21 -> return Unit
            22 -> return Unit
            23 -> return Unit
            24 -> {
                val cache = value as DrawCacheScope
                // Each call hands a fresh type-25 instance to onDrawContent and returns whatever
                // onDrawContent returns.
                val result = cache.onDrawContent(MappingLambda(25))
                return result
            }
            25 -> {
                val content = value as ContentDrawer
                content.drawContent()
                // The content is drawn first, so the fill with the overlay brush lands on top of
                // it, sized from the draw context.
                DrawOps.fillRect(content, HomeOverlays.brush, 0L, content.context.size(), 0.0f, null, null, 0, 122)
                return Unit
            }
            26 -> {
                val settings = value as FocusSettings
                val cancel = FocusHandle.Cancel
                // Both entering and leaving focus are set to Cancel.
                settings.setEnter(cancel)
                settings.setExit(cancel)
                return Unit
            }
            28 -> {
                val privacy = value as LibraryListPrivacy
                // Returns the enum constant's name as declared in code.
                return privacy.name
            }
            else -> {
                // Types 0 through 28 are all listed above, so only types below 0 or above 28 reach
                // here; they get the same span as types 7 and 8.
                return ItemSpan(Packing.pack(SpanScope.lineSpan))
            }
        }
    }

    /**
     * A lazy list's content type over its [items] (LibraryContentBuilder): the type's body for each
     * index; type 23 gives every item the same one.
     */
    constructor(items: List<*>, type: Int) : this(type)

    /**
     * The card state is not stored; this builds a type-18 instance.
     */
    constructor(cardState: CardState) : this(18)
}
