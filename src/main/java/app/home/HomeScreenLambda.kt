/*
 * Bundles many unrelated two-argument callbacks into one Function2 class, and the integer variant
 * fixed at construction decides which body invoke runs. Each branch casts the two captured values,
 * first and second, to the types its body needs, and the call arguments p1 and p2 supply the rest.
 * A caller must therefore pair each variant with matching argument types. Some bodies update state
 * holders and start work on the home view model, some record shelf focus or open a backdrop, and
 * most forward to a screen's view function with the composer and a fixed integer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.home

import app.design.tokens.ThemeProvider
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.backdrop.BackdropCache
import app.catalog.CatalogUiState
import app.library.ui.CatalogViewModel
import app.library.ui.LibraryViewModel
import app.catalog.ShelfFocusMemory
import app.common.CommonViews
import app.details.ActionButtons
import app.details.CastSection
import app.details.FocusTarget
import app.details.RatingViews
import app.details.Recommendation
import app.library.LibraryEntry
import app.library.LibraryFilter
import app.library.LibraryViews
import app.navhost.NavHostViews
import app.overlay.OverlayState
import app.overlay.OverlayViews
import app.panel.PanelState
import app.panel.PanelViews
import app.playback.PlaybackViews
import app.playback.TrackSelection
import app.prompt.PromptState
import app.promptui.PromptViews
import app.settings.SettingsItems
import app.settings.SettingsSection
import app.settings.SettingsViews
import app.source.CatalogSource
import app.stream.PlaybackInfo
import app.design.tokens.AppColors
import app.ui.AppNavigation
import app.widgets.ContentCards
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Two-argument lambdas shared by several screens; [variant] selects the body. */
class HomeScreenLambda(
    val first: Any?,
    val second: Any?,
    val variant: Int
) : Function2<Any?, Any?, Any?> {

    // The third argument is not used.
    constructor(first: Any?, second: Any?, ignored: Int, variant: Int) : this(first, second, variant)

    /**
     * Every branch returns Unit except 18, which returns a list key. A caller that passes a value
     * of the wrong type fails at the cast inside the branch when invoke runs, not when the object
     * is built.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                val viewModel = first as HomeViewModel
                val selection = second as h1.k1_2<Any?>
                val item = p1 as MetaPreview
                val addonBaseUrl = p2 as String
                // The selection is set before the load is launched, so the chosen preview shows
                // even while its details are still loading. The coroutine runs in viewModelScope,
                // so it is cancelled when the view model is cleared.
                selection.value = SelectedPreview(item, addonBaseUrl)
                // The key comes from the item's id and apiType and is handed to PreviewDetailsLoad
                // along with the item.
                val key = d7.a_2.I(item.id, item.apiType)
                viewModel.viewModelScope.launch(
                    block = PreviewDetailsLoad(viewModel, item, key, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            1 -> {
                val memory = first as ShelfFocusMemory
                val pendingRestore = second as h1.k1_2<Any?>
                val shelfKey = p1 as String
                val index = p2 as Int
                val pending = pendingRestore.value as Pair<*, *>?
                // Only record the position when no restore is pending or the pending one was reached.
                if (pending == null || pending == (shelfKey to index)) {
                    pendingRestore.value = null
                    memory.lastShelfKey = shelfKey
                    memory.shelfIndices.put(shelfKey, index)
                }
                Unit
            }
            2 -> {
                val viewModel = first as LibraryViewModel
                val uiState = second as h1.k1_2<Any?>
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val composerImpl = composer as h1.l0_2
                // The first argument is the low bit of changed, and the second is true unless the
                // two low bits equal 2. For example, changed = 2 gives 0 and false, while changed
                // = 3 gives 1 and true.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val invalid = composerImpl.h(viewModel)
                    var onClick = composerImpl.R()
                    // A new FunctionReferenceGroup for the view model is built and stored through
                    // o0 only when h returns true or R returns h1.n_2.a. Otherwise the value R
                    // returned is reused as the click action.
                    if (invalid || onClick === h1.n_2.a) {
                        onClick = FunctionReferenceGroup(viewModel, 2)
                        composerImpl.o0(onClick)
                    }
                    val action = (onClick as KFunction<*>) as () -> Unit
                    // The button is disabled while the cloud catalog is loading. Its colours are
                    // the palette's primary and onPrimary, read from the same palette lookup.
                    val enabled = !(uiState.value as CatalogUiState).cloudCatalog.isLoading
                    val shape = y5.g_2.a
                    val colorsLocal = ThemeProvider.LocalPalette
                    y5.i1_2.a(
                        action, null, enabled, null, null,
                        y5.g_2.b(
                            (composerImpl.j(colorsLocal) as AppColors).primary,
                            (composerImpl.j(colorsLocal) as AppColors).onPrimary,
                            0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null,
                        r1.x_2.d(-157019505, ComposableLambdaGroup(2, uiState), composer),
                        composer, 0, 384, 3958
                    )
                } else {
                    // When the check fails, no button is built and only X runs.
                    composerImpl.X()
                }
                Unit
            }
            3 -> {
                // This branch and the other forwarding branches pass first, second and the
                // composer p1 to a view function together with a fixed integer from h1.i_2.I.
                // Their p2 is never read.
                PanelViews.panel(first as PanelState, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            4 -> {
                val onIndexChanged = first as (Int) -> Unit
                val focusTarget = second as h1.k1_2<Any?>
                val index = p1 as Int
                val target = p2 as FocusTarget
                // The focus target is stored before the index callback runs, so any code the
                // callback triggers already sees the new target.
                focusTarget.value = target
                onIndexChanged(index)
                Unit
            }
            5 -> {
                CastSection.castMemberCard(first as MetaCastMember, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(49))
                Unit
            }
            6 -> {
                RatingViews.ratings(first as Float?, second as Float?, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            7 -> {
                ActionButtons.actionButton(first as () -> Unit, second as c2.a0_2, p1 as h1.o_2, h1.i_2.I(49))
                Unit
            }
            8 -> {
                OverlayViews.overlay(first as OverlayState, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            9 -> {
                val onOpen = first as (String, String, String) -> Unit
                val source = second as CatalogSource?
                val item = p2 as MetaPreview
                // Only p2 is read here, and p1 is ignored.
                val backdropUrl = item.backdropUrl
                BackdropCache.currentBackdropUrl = backdropUrl
                // currentBackdropUrl is overwritten on every open, even with null or a blank
                // value. lastBackdropUrl changes only when the new URL has text, so it keeps the
                // most recent usable backdrop.
                if (backdropUrl != null && !backdropUrl.isBlank()) {
                    BackdropCache.lastBackdropUrl = backdropUrl
                }
                // A null source passes an empty base URL rather than skipping the open.
                onOpen(item.id, item.apiType, source?.baseUrl ?: "")
                Unit
            }
            11 -> {
                ContentCards.contentCard(first as y9.m_2, second as x1.q_2, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            15 -> {
                PromptViews.prompt(first as PromptState, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(49))
                Unit
            }
            16 -> {
                NavHostViews.navHost(first as m5.n0_2, second as r1.s_2, p1 as h1.o_2, h1.i_2.I(49))
                Unit
            }
            17 -> {
                AppNavigation.openRecommendation(
                    first as m5.m_2,
                    second as m5.n0_2,
                    p1 as Recommendation,
                    true,
                    p2 as Boolean
                )
                Unit
            }
            18 -> {
                val keys = first as List<*>
                val row = second as CatalogRow
                val index = p1 as Int
                // An index inside the precomputed keys list returns that key. Otherwise, for
                // example index 5 with three keys or index -1, the key is built from the index,
                // the row's stableKey and "_".
                if (index >= 0 && index < keys.size) keys[index] else a0.i_2.e(index, row.stableKey(), "_")
            }
            19 -> {
                PlaybackViews.trackList(first as (Any?) -> Unit, second as TrackSelection, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            20 -> {
                PlaybackViews.infoPanel(first as PlaybackInfo, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            21 -> {
                SettingsItems.settingsItem(first as () -> Unit, second as x1.q_2, p1 as h1.o_2, h1.i_2.I(7))
                Unit
            }
            22 -> {
                SettingsViews.confirmDialog(first as () -> Unit, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(49))
                Unit
            }
            23 -> {
                SettingsViews.section(first as SettingsSection, second as x1.q_2, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            24 -> {
                LibraryViews.libraryItem(first as LibraryEntry, second as () -> Unit, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            25 -> {
                LibraryViews.filterBar(first as () -> Unit, second as LibraryFilter, p1 as h1.o_2, h1.i_2.I(1))
                Unit
            }
            else -> {
                // Any variant without its own branch, such as 10 or 26, runs this body and must be
                // given a navigation controller, a route string, the composer and the changed
                // flags.
                val navController = first as m5.n0_2
                val route = second as String
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The route screen is emitted first and the footer after it, so the footer
                    // follows the screen in composition order.
                    AppNavigation.routeScreen(navController, route, false, composer, 0)
                    CommonViews.footer(0, composer)
                } else {
                    composerImpl.X()
                }
                Unit
            }
        }
    }
}
