/*
 * Draws a catalog browse screen inside a constraints-aware box: an optional faint backdrop behind
 * everything, then either a centered empty-state message when the data has no rails, or a header
 * above a list of rails. Constructor arguments are held and passed on as they are; the only values
 * computed here are the rail area height and a scroll spec built from the layout tokens and the
 * screen density. That spec reaches the rail list through a composition local, so only content
 * under that provider sees it.
 */
package app.catalog

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import app.artwork.ArtworkPalette
import app.state.AlignedResult
import tmdb.TmdbEntityBrowseData
import app.ui.components.AppComposables
import app.ui.components.CatalogSource
import app.ui.image.BackdropImage
import app.ui.rails.RailComposables
import app.ui.scroll.LocalScrollSpec
import app.ui.scroll.ScrollSpec
import com.manitux.nuviotv.R

/**
 * Holds the inputs for one render; invoke needs a BoxWithConstraintsScope, because both the
 * empty-state alignment and the rail height depend on that scope.
 */
class ConstraintsContent(
    private val palette: ArtworkPalette?,
    private val data: TmdbEntityBrowseData,
    private val density: Density,
    private val scrollSpec: ScrollSpec,
    private val listState: LazyListState,
    private val headerState: MutableState<Boolean>,
    private val gridState: AlignedResult,
    private val rowState: MutableState<String?>,
    private val scrollState: MutableState<String?>,
    private val listConfig: CatalogSource,
    private val keys: Set<String>,
    private val hidden: Set<String>,
    private val focusIndexState: MutableIntState,
    private val itemFactory: Function3<*, *, *, *>,
    private val onItemClick: Function1<*, *>,
    private val onMore: Function2<*, *, *>,
    private val extras: Map<String, Int>,
    private val lookup: MutableMap<String, LazyListState>,
    private val counts: MutableMap<String, MutableMap<Any?, Any?>>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        if (palette != null) {
            // Drawn first so every later child paints over it; the 0.14f argument is passed
            // positionally and its meaning is defined by BackdropImage.render.
            BackdropImage.render(
                palette,
                null,
                Modifier.fillMaxSize(),
                null,
                ContentScale.Crop,
                0.14f,
            )
        }
        // An empty rail list replaces the header and the list together, not just the rails.
        if (data.rails.isEmpty()) {
            val title = stringResource(R.string.tmdb_entity_empty_title)
            val subtitle = stringResource(R.string.tmdb_entity_empty_subtitle)
            // The centering modifier needs the box scope, which is why it is built inside
            // with(scope).
            AppComposables.emptyState(
                title,
                subtitle,
                null,
                with(scope) { Modifier.align(Alignment.Center) },
                0.0f,
            )
        } else {
            // Rails get 55 percent of the box's maximum height; a box 540 dp tall gives 297 dp.
            val railsHeight = scope.maxHeight * 0.55f
            val tokens = LayoutTokenDefaults.tokens
            val scrollOffset = tokens.focusOffset
            // Scroll spec that keeps focused items at a fixed pixel offset
            val spec = remember(density, scrollSpec) {
                // The token offset in dp is converted to pixels with the current density; the spec
                // is rebuilt only when density or scrollSpec changes.
                OffsetScrollSpec(scrollSpec, with(density) { scrollOffset.toPx() })
            }
            Column(modifier = Modifier.fillMaxSize().padding(top = tokens.topPadding)) {
                RailComposables.header(
                    data,
                    Modifier.fillMaxWidth().padding(bottom = tokens.headerSpacing),
                )
                // Only RailListContent sees this spec through LocalScrollSpec; the header above
                // sits outside the provider.
                CompositionLocalProvider(LocalScrollSpec provides spec) {
                    // A new RailListContent is constructed on each recomposition and invoked at
                    // once through the trailing ().
                    RailListContent(
                        railsHeight,
                        listState,
                        data,
                        headerState,
                        gridState,
                        rowState,
                        scrollState,
                        listConfig,
                        keys,
                        hidden,
                        focusIndexState,
                        itemFactory,
                        onItemClick,
                        onMore,
                        extras,
                        lookup,
                        counts,
                    )()
                }
            }
        }
    }
}
