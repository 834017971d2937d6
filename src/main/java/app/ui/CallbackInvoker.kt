/*
 * Adapts one zero-argument function into one of 28 numbered callbacks plus a fallback. The
 * constructor stores a receiver ([target]), a payload ([argument]) and a branch number. Each call
 * casts both to the types that branch expects, then does one of three things: forwards the payload
 * or some of its fields to the receiver, writes into a holder, or sends an event. Any caseId
 * outside 0–27 treats the argument as a FolderRow and passes its item on. Nothing is kept between
 * calls, and only branch 8 returns a meaningful value (a Boolean).
 */
package app.ui

import app.actions.Repository
import app.actions.TestScraper
import app.addons.ui.CatalogOrderItem
import app.addons.ui.CatalogOrderViewModel
import app.collections.AddonCatalogRef
import app.collections.CollectionMode
import com.sysalin.tv.domain.model.CollectionSource
import app.folders.FolderAction
import app.folders.FolderRow
import app.folders.FolderTile
import app.home.CollectionFolderRow
import app.home.ContentRow
import app.home.HeroCarouselRow
import app.home.ItemClick
import app.home.SeeAll
import app.library.LibraryListOption
import app.mediaserver.ConnectionChoice
import app.mediaserver.ServerConnection
import app.player.SubtitleSyncCue
import app.ui.settings.EditState
import app.ui.settings.ListState
import app.ui.settings.ScreenItem
import app.ui.settings.ScreenSelected
import app.ui.settings.SelectableItem
import app.ui.settings.SuspendWork
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs one of several small UI callbacks, selected by [caseId]. */
class CallbackInvoker(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val caseId: Int) : () -> Any? {
    /**
     * Casts to generic function types check only the function arity, so a wrong pairing of caseId,
     * target and argument may surface only when the callback runs; argument casts fail at once
     * with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseId) {
            0 -> (target as (TraktCommentReview) -> Unit).invoke(argument as TraktCommentReview)
            1 -> (target as (MetaCompany) -> Unit).invoke(argument as MetaCompany)
            // The callback receives the wrapped value, not the SelectableValue itself.
            2 -> (target as (Any?) -> Unit).invoke((argument as SelectableValue).value)
            3 -> {
                val callback = target as (Any?, Any?, Any?) -> Unit
                val seeAll = argument as SeeAll
                // Argument order is catalogId, addonId, then type.
                callback.invoke(seeAll.catalogId, seeAll.addonId, seeAll.type)
            }
            4 -> {
                val callback = target as (Any?, Any?) -> Unit
                val row = argument as CollectionFolderRow
                // Passes the folder's id, not the folder object, after the collection id.
                callback.invoke(row.collectionId, row.folder.id)
            }
            5 -> {
                val callback = target as (Any?, Any?, Any?) -> Unit
                val row = argument as ContentRow
                val preview = row.preview
                // Cases 5 and 6 take the same ContentRow payload: case 5 splits the preview into
                // id and apiType, while case 6 passes the whole preview.
                callback.invoke(preview.id, preview.apiType, row.catalogKey)
            }
            6 -> {
                val callback = target as (Any?, Any?) -> Unit
                val row = argument as ContentRow
                callback.invoke(row.preview, row.catalogKey)
            }
            7 -> (target as (Any?) -> Unit).invoke((argument as ItemClick).item)
            // The only branch that returns a value: true when the hero row's key equals the
            // argument's value under ==, so two nulls also match.
            8 -> return (target as HeroCarouselRow).key == (argument as h1.e3_2<*>).value
            9 -> (target as (LibraryListPrivacy) -> Unit).invoke(argument as LibraryListPrivacy)
            10 -> (target as (LibraryListOption) -> Unit).invoke(argument as LibraryListOption)
            // The target here is a Repository rather than a lambda; the scraper reaches it only as
            // its id wrapped in a TestScraper event.
            11 -> (target as Repository).onEvent(TestScraper((argument as ScraperInfo).id))
            12 -> (target as (Any?) -> Unit).invoke((argument as ListState).selection)
            13 -> (target as (ScreenSelected) -> Unit).invoke(ScreenSelected((argument as ScreenItem).screen))
            14 -> (target as (SubtitleSyncCue) -> Unit).invoke(argument as SubtitleSyncCue)
            15 -> (target as (Any?) -> Unit).invoke((argument as ConnectionChoice).connection)
            // Replaces the holder's value with an EditState for this connection, with both text
            // fields empty.
            16 -> (argument as h1.k1_2<Any?>).value = EditState(target as ServerConnection, "", "")
            17 -> (target as (Any?) -> Unit).invoke((argument as SelectableItem).value)
            18 -> (target as (AddonCatalogRef) -> Unit).invoke(argument as AddonCatalogRef)
            19 -> (target as (CollectionMode) -> Unit).invoke(argument as CollectionMode)
            20 -> (target as (CollectionSource) -> Unit).invoke(argument as CollectionSource)
            // Both target and argument are holders here, and both are cleared.
            21 -> {
                (target as h1.k1_2<Any?>).value = null
                (argument as h1.k1_2<Any?>).value = null
            }
            22 -> (target as (AvatarCatalogItem) -> Unit).invoke(argument as AvatarCatalogItem)
            23 -> (argument as h1.k1_2<Any?>).value = (target as Addon).baseUrl
            24 -> {
                // Toggles the item's disable key and hands the new set to the view model's scope.
                val viewModel = target as CatalogOrderViewModel
                val disableKey: String = (argument as CatalogOrderItem).disableKey
                // toMutableSet copies the keys, so the toggle edits a new set and the view model's
                // collection stays as it was; the copy is what the launched work receives.
                // Example: with disabledKeys {a}, key a gives {} and key b gives {a, b}.
                val set = (viewModel.disabledKeys as Iterable<String>).toMutableSet()
                if (set.contains(disableKey)) {
                    set.remove(disableKey)
                } else {
                    set.add(disableKey)
                }
                androidx.lifecycle.s0_2.i(viewModel).launch(
                    block = SuspendWork(19, viewModel, set, null) as suspend CoroutineScope.() -> Unit
                )
            }
            25 -> (target as (FolderTile) -> Unit).invoke(argument as FolderTile)
            26 -> (argument as h1.k1_2<Any?>).value = target as CollectionFolder
            27 -> (target as (FolderAction) -> Unit).invoke(argument as FolderAction)
            else -> (target as (Any?) -> Unit).invoke((argument as FolderRow).item)
        }
        // Reached by every branch except 8, which returns early.
        return Unit
    }
}
