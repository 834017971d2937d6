// Reaches into internal classes of the Kotlin standard library and kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import app.account.ui.SyncLoading
import app.addons.ui.CatalogOrderItem
import app.collections.AddonCatalogRef
import com.sysalin.tv.domain.model.CollectionSource as SourceKeyHolder // sourceKey() is CollectionSource's member
import app.coroutines.EntryKeyResolver
import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import app.ui5.PluginMessageDialog
import app.plugins.PluginNoticeDialog
import app.state.ComposeRuntime
import app.state.Composer
import app.state.ComposerImpl
import app.ui.common.StandaloneScreen
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.MetaPreview
import ranking.RankedItem
import tmdb.TmdbEntityRail
import ui.compose.ComposableSingletons
import util.HashUtils
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap

/**
 * Packs many unrelated two-argument lambdas into one class, with kind choosing which body invoke
 * runs. Each instance keeps the kind it was built with for its whole life.
 */
class SwitchFunction2(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Dispatches on kind. Rendering branches read p1 as the Composer and ignore p2, while key and
     * value selectors mostly ignore p1 and read p2. Any kind above 28 falls to the
     * CollectionFolder id branch. An argument of the wrong type fails at its cast with
     * ClassCastException.
     */
    operator override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Passes updateChangedFlags(1) as the changed-flags argument, as the other rendering
            // branches do.
            0 -> MemberTierPresenter.Header(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            1 -> MemberTierPresenter.Body(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            2 -> MemberTierPresenter.Footer(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            // Returns the enum constant's name, so the key follows the constant's identifier.
            3 -> (p2 as AppTheme).name
            // The library's lambdas in place: CombinedContext.toString's fold, ConcurrentWeakMap's key and entry views.
            4 -> (p1 as String).let { if (it.isEmpty()) (p2 as CoroutineContext.Element).toString() else "$it, $p2" } // CombinedContext.b
            // Returns the first argument unchanged and discards p2.
            5 -> p1 // ConcurrentWeakMap.b
            // Builds a fresh map entry with p1 as key and p2 as value.
            6 -> java.util.AbstractMap.SimpleEntry(p1, p2) // ConcurrentWeakMap.a
            7 -> StandaloneScreen.Content(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            // Joins media type, an underscore and rail type into one key.
            8 -> (p2 as TmdbEntityRail).let { HashUtils.concat(it.mediaType.value, "_", it.railType.value) }
            9 -> (p2 as MetaPreview).id
            10 -> (p2 as AvatarCatalogItem).id
            11 -> Unit
            12 -> Unit
            // An explicit key from EntryKeyResolver wins. Only when it is null is a key built from
            // the target's fields, with -1 in place of a missing season or episode of an
            // InProgress item. For example, content "tt1" and video "v1" with no season or episode
            // give "cw_tt1_v1_-1_-1".
            13 -> EntryKeyResolver.explicitKey(p2 as ActionTarget) ?: ((p2 as ActionTarget).let {
                    when(val task = p2 as ActionTarget){
                        is InProgress -> "cw_"+task.progress.contentId+"_"+task.progress.videoId+"_"+(task.progress.season ?: -1) + "_"+(task.progress.episode ?:-1)
                        is NextUp -> "nextup_"+task.info.contentId+"_"+task.info.videoId+"_"+task.info.season+"_"+task.info.episode
                    }
                })
            // Uses the same key rule as kind 13.
            14 -> EntryKeyResolver.explicitKey(p2 as ActionTarget) ?: ((p2 as ActionTarget).let {
                    when(val task = p2 as ActionTarget){
                        is InProgress -> "cw_"+task.progress.contentId+"_"+task.progress.videoId+"_"+(task.progress.season ?: -1) + "_"+(task.progress.episode ?:-1)
                        is NextUp -> "nextup_"+task.info.contentId+"_"+task.info.videoId+"_"+task.info.season+"_"+task.info.episode
                    }
                })
            15 -> PluginNoticeDialog.Content(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            16 -> PluginMessageDialog.show(ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            // Gives a comparator-style result that is positive when p2 is longer than p1, so
            // sorting with it puts longer strings first. For example, p1 "ab" and p2 "abcd" give
            // 2.
            17 -> (p2 as String).length - (p1 as String).length
            // Orders by ascending rank. For example, ranks 3 and 5 give -2, so p1 sorts first.
            18 -> (p1 as RankedItem).rank() - (p2 as RankedItem).rank()
            19 -> null
            20 -> false
            21 -> SyncLoading() // (ComposeRuntime.updateChangedFlags(1), p1 as Composer)
            22 -> (p2 as Addon).baseUrl
            23 -> (p2 as CatalogOrderItem).key
            24 -> {
                val composer = p1 as Composer
                val flags = p2 as Int
                // Low two flag bits equal to 2 mean nothing changed, and any other value marks the
                // group as changed. For example, flags 2 give false and flags 3 give true.
                val changed = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                // Only renders when the composer requires it; otherwise the group is skipped.
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    ComposableSingletons.content.render(6, composer)
                } else {
                    // Skipping to the group end keeps the composer's group structure in step when
                    // the body is not run.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            25 -> (p2 as MetaPreview).let { HashUtils.combine(it.id, it.name) }
            // Prefixes the integer in p1 to the catalog reference's fields. For example, 2 with
            // addonId "a", catalogId "c" and type "movie" gives "2_a_c_movie".
            26 -> "${p1 as Int}_" + (p2 as AddonCatalogRef).let{
                "${it.addonId}_${it.catalogId}_${it.type}"
            }
            27 -> (p2 as CollectionSource).sourceKey()
            28 -> (p2 as String)
            else -> (p2 as CollectionFolder).id
        }
    }
}
