/*
 * Filters the upcoming items of content through the CONTINUE_WATCHING section rule and hands them,
 * with a localized title, card settings and wrapped callbacks, to
 * HomeContentRows.ContinueWatchingRow. All work runs only when U accepts the changed bits;
 * otherwise X is called and nothing is drawn. Five values (the DetailUiState, the filtered list
 * and three callback wrappers) each follow the same pattern: the value from R is reused unless f
 * reports a changed input or R returns the marker h1.n_2.a, in which case it is rebuilt and passed
 * to o0.
 */
package app.home

import com.manitux.nuviotv.R
import homerows.HomeContentRows
import app.ui5.PosterCardStyle
import sections.HomeSectionType
import viewmodel.HomeScreenViewModel2
import viewmodel.SectionRules

/**
 * Draws the grid's upcoming row (its title is upcoming_section_title) from content, showing only the
 * items that the section rule for CONTINUE_WATCHING, whose setting it follows, lets through.
 */
class ContinueWatchingSection(
    val count: h1.r1_2,
    val state: g0.e0_2,
    val content: HomeUiState2,
    val padding: PosterCardStyle,
    val onItemClick: Function1<*, Unit>,
    val onDismiss: Function3<*, *, *, Unit>,
    val onItemFocus: Function4<*, *, *, *, Unit>,
    val onSeeAll: Function1<*, Unit>,
    val showPoster: Boolean,
    val onCardClick: Function1<*, Unit>,
    val spacing: Float,
    val listState: h1.r1_2,
    val labels: Map<String, String>,
    val modifier: c2.a0_2,
    val itemShape: h1.k1_2<Any?>,
) : Function3<h0.l, h1.o_2, Int, Unit> {
    override fun invoke(
        scope: h0.l,
        composer: h1.o_2,
        changed: Int
    ) {
        val composerImpl = composer as h1.l0_2
        // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
        // example, 16 gives false, while 17 and 0 give true.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val currentCount = count.h()
            val stateChanged = composerImpl.f(state)
            var scrollEffect = composerImpl.R()
            val empty = h1.n_2.a
            // Only state is checked here, so a new count or modifier on its own keeps the earlier
            // DetailUiState.
            if (stateChanged || scrollEffect === empty) {
                scrollEffect = DetailUiState(count, state, modifier, null, 3)
                composerImpl.o0(scrollEffect)
            }
            // The value just read from count goes to h1.f0_2.d together with the reused or rebuilt
            // DetailUiState.
            h1.f0_2.d(composer, currentCount, scrollEffect as Function2<*, *, *>)
            val fillWidth = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
            val items = content.upcomingItems
            val disabledSections = content.disabledSections
            val homeLayout = content.homeLayout
            // The non-short-circuit or makes f run for all three inputs on every pass, even when
            // the first already reports a change.
            val inputsChanged =
                composerImpl.f(items) or composerImpl.f(homeLayout) or composerImpl.f(disabledSections)
            var visibleItems = composerImpl.R()
            if (inputsChanged || visibleItems === empty) {
                // The rule is looked up from homeLayout and disabledSections, so disabling the
                // section or changing the layout changes the list without any change to the items.
                visibleItems = SectionRules.applyRule(
                    HomeScreenViewModel2.sectionRule(
                        homeLayout,
                        HomeSectionType.CONTINUE_WATCHING,
                        disabledSections
                    ),
                    content.upcomingItems
                )
                composerImpl.o0(visibleItems)
            }
            // The cast holds because the only value stored in this slot is the list returned by
            // applyRule.
            val list = visibleItems as List<*>
            val title = u6.g_2.L(R.string.upcoming_section_title, composer)
            val cardShowTitle = content.cardShowTitle
            val cardShowProgress = content.cardShowProgress
            val cardStyle = content.continueWatchingCardStyle
            // Focus scale and border paddings come from padding rather than content, so a new
            // style object does not change the filtered list.
            val focusedScale = padding.CardFocusedScale
            val bottomPadding = padding.CardFocusedBorderBottomPadding
            val endPadding = padding.CardFocusedBorderEndPadding
            val dismissChanged = composerImpl.f(onDismiss)
            var dismissCallback = composerImpl.R()
            if (dismissChanged || dismissCallback === empty) {
                // onDismiss is cast to a three-String function before wrapping, and the wrapper is
                // passed on as a one-argument function.
                dismissCallback = ItemCallbackAdapter(4, onDismiss as (String, String, String) -> Unit)
                composerImpl.o0(dismissCallback)
            }
            val focusChanged = composerImpl.f(onItemFocus)
            var focusCallback = composerImpl.R()
            if (focusChanged || focusCallback === empty) {
                focusCallback = FocusCallbackAdapter(3, onItemFocus)
                composerImpl.o0(focusCallback)
            }
            val listStateChanged = composerImpl.f(listState)
            var stateUpdater = composerImpl.R()
            if (listStateChanged || stateUpdater === empty) {
                // The updater captures itemShape too, but only a changed listState rebuilds it, so
                // a new itemShape alone keeps the old updater.
                stateUpdater = FocusStateUpdater(1, itemShape, listState)
                composerImpl.o0(stateUpdater)
            }
            val bottomPaddingDp = u3.f_2(bottomPadding)
            val endPaddingDp = u3.f_2(endPadding)
            // Arguments are positional, so inserting or moving one shifts every later parameter of
            // the row.
            HomeContentRows.ContinueWatchingRow(
                list,
                onItemClick,
                dismissCallback as Function1<*, *>,
                focusCallback as Function1<*, *>,
                onSeeAll,
                showPoster,
                onCardClick,
                fillWidth,
                title,
                spacing,
                0,
                listState,
                labels,
                state,
                stateUpdater as Function1<*, *>,
                modifier,
                cardShowTitle,
                cardShowProgress,
                cardStyle,
                focusedScale,
                bottomPaddingDp,
                endPaddingDp,
                composer,
                12582912,
                1024
            )
        } else {
            // Reached when U returns false, so the row is skipped on this pass.
            composerImpl.X()
        }
    }
}
