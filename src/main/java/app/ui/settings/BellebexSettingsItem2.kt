/*
 * Draws one entry of the bellebex settings screen as a composable function of (scope, composer,
 * changed), with the entry picked by the index fixed at construction. Indexes 0 to 4 each read one
 * value from state and turn it into a label through a BellebexSettingsKt2 helper. They pass that
 * label, their string resources and a click handler bound to secondaryState to
 * SettingsComposables.settingsItem. Any other index emits a full-width row holding the advanced
 * section header and a block whose visibility follows whether state is SearchState.Idle. Every
 * branch runs its body only when composerImpl.U returns true and otherwise calls X.
 */
package app.ui.settings

import app.profile.ui.ResetStateLambda
import com.manitux.nuviotv.R
import app.home.ContentSectionLambda

/** Items of the bellebex settings list; [index] selects which item is drawn. */
class BellebexSettingsItem2(
    @JvmField val state: h1.k1_2<Any?>,
    @JvmField val secondaryState: h1.k1_2<Any?>,
    @JvmField val index: Int,
) : kotlin.jvm.functions.Function3<g0.c_2, h1.o_2, Int, Unit> {

    /**
     * changed is masked with 0x11, and notSkipped is false only when the result is exactly 16:
     * changed 16 gives 16 and false, changed 17 gives 17 and true, and changed 0 gives 0 and true.
     * The low bit goes separately to U as forceFlag. Int.hashCode returns the value itself, so the
     * hashCode call does not change the comparison.
     */
    override fun invoke(itemScope: g0.c_2, composer: h1.o_2, changed: Int) {
        // index never changes after construction, so one instance always draws the same entry. Any
        // value outside 0 to 4, negatives included, falls to the row branch.
        when (index) {
            0 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    val title = u6.g_2.L(R.string.bellebex_stream_per_resolution_limit_title, composer)
                    val subtitle = u6.g_2.L(R.string.bellebex_stream_per_resolution_limit_subtitle, composer)
                    // For index 0 to 4, state must hold a BellebexUiState, but the else branch casts
                    // it to SearchState. Any other type throws ClassCastException.
                    val str = BellebexSettingsKt2.limitLabel((state.value as BellebexUiState).filters.maxPerResolution, composer)
                    // The handler is built only when R returns the sentinel h1.n_2.a. In that case
                    // the new ResetStateLambda, with code 16 over secondaryState, is handed to o0.
                    // Any other value that R returns is used as the handler directly.
                    var onClick = composerImpl.R()
                    if (onClick === h1.n_2.a) {
                        // secondaryState is declared as h1.k1_2 but must be an app.state.k1_2 at
                        // run time for this cast to succeed. The same holds in entries 1 to 4.
                        onClick = ResetStateLambda(16, secondaryState as app.state.k1_2<Any?>)
                        composerImpl.o0(onClick)
                    }
                    // Arguments in order are the title, the subtitle, the value label and the
                    // click handler, with true in the seventh slot. The three trailing Int
                    // constants are passed through as given.
                    SettingsComposables.settingsItem(title, subtitle, str, onClick as kotlin.jvm.functions.Function0<*>, null, null, true, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 1575936, 0, 1048496)
                } else {
                    // Reached when U returns false: the item body is not run, and only X is
                    // called.
                    composerImpl.X()
                }
            }
            1 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    val title = u6.g_2.L(R.string.bellebex_stream_per_quality_limit_title, composer)
                    val subtitle = u6.g_2.L(R.string.bellebex_stream_per_quality_limit_subtitle, composer)
                    // Same flow as entry 0, but reads filters.maxPerQuality and builds its handler
                    // with code 17.
                    val str = BellebexSettingsKt2.limitLabel((state.value as BellebexUiState).filters.maxPerQuality, composer)
                    var onClick = composerImpl.R()
                    if (onClick === h1.n_2.a) {
                        onClick = ResetStateLambda(17, secondaryState as app.state.k1_2<Any?>)
                        composerImpl.o0(onClick)
                    }
                    SettingsComposables.settingsItem(title, subtitle, str, onClick as kotlin.jvm.functions.Function0<*>, null, null, true, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 1575936, 0, 1048496)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    // This is the only entry without a subtitle. null goes in that slot, and its
                    // first trailing constant is 1575984 instead of the 1575936 the other entries
                    // pass.
                    val title = u6.g_2.L(R.string.bellebex_prepare_stream_count, composer)
                    // The label comes from countLabel over prepareStreamCount, not from limitLabel
                    // over a filters field.
                    val str = BellebexSettingsKt2.countLabel((state.value as BellebexUiState).prepareStreamCount, composer)
                    var onClick = composerImpl.R()
                    if (onClick === h1.n_2.a) {
                        onClick = ResetStateLambda(18, secondaryState as app.state.k1_2<Any?>)
                        composerImpl.o0(onClick)
                    }
                    SettingsComposables.settingsItem(title, null, str, onClick as kotlin.jvm.functions.Function0<*>, null, null, true, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 1575984, 0, 1048496)
                } else {
                    composerImpl.X()
                }
            }
            3 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    val title = u6.g_2.L(R.string.bellebex_stream_max_results_title, composer)
                    val subtitle = u6.g_2.L(R.string.bellebex_stream_max_results_subtitle, composer)
                    // Reads filters.maxResults through the same limitLabel helper as entries 0 and
                    // 1.
                    val str = BellebexSettingsKt2.limitLabel((state.value as BellebexUiState).filters.maxResults, composer)
                    var onClick = composerImpl.R()
                    if (onClick === h1.n_2.a) {
                        // The handler code is 22 here, while entry 4 uses 19, so the codes do not
                        // follow index order. Each of the five entries has its own code.
                        onClick = ResetStateLambda(22, secondaryState as app.state.k1_2<Any?>)
                        composerImpl.o0(onClick)
                    }
                    SettingsComposables.settingsItem(title, subtitle, str, onClick as kotlin.jvm.functions.Function0<*>, null, null, true, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 1575936, 0, 1048496)
                } else {
                    composerImpl.X()
                }
            }
            4 -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    val title = u6.g_2.L(R.string.bellebex_stream_sort_title, composer)
                    val subtitle = u6.g_2.L(R.string.bellebex_stream_sort_subtitle, composer)
                    // Two steps: sortCriteria is first mapped to a sort option, and that option,
                    // not the raw criteria, is what sortOptionLabel formats.
                    val sortOption = BellebexSettingsKt2.sortOption((state.value as BellebexUiState).filters.sortCriteria)
                    val str = BellebexSettingsKt2.sortOptionLabel(sortOption, composer)
                    var onClick = composerImpl.R()
                    if (onClick === h1.n_2.a) {
                        onClick = ResetStateLambda(19, secondaryState as app.state.k1_2<Any?>)
                        composerImpl.o0(onClick)
                    }
                    SettingsComposables.settingsItem(title, subtitle, str, onClick as kotlin.jvm.functions.Function0<*>, null, null, true, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 1575936, 0, 1048496)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val notSkipped = (changed and 0x11).hashCode() != 16
                val forceFlag = changed and 1
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(forceFlag, notSkipped)) {
                    // Row layout node, emitted inline
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f)
                    val measurePolicy = e0.v1_2.a(e0.i_2.g, x1.b_2.j, composer, 54)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = x1.a_2.c(composer, rowModifier)
                    val nodeFactory = x2.i_2.b
                    // h0 opens the row and p(true) below closes it. The header and the visibility
                    // block must stay between these two calls to be placed inside the row.
                    composerImpl.h0()
                    // S selects between k, which receives the node factory, and r0. Either way,
                    // the h1.i_2 calls that follow apply the measure policy, the locals, the key
                    // hash and the materialized modifier.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, localMap, x2.i_2.e)
                    h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, materialized, x2.i_2.d)
                    val weight = 1.0f
                    if (!(weight > 0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The header gets weight 1.0f, capped at Float.MAX_VALUE, through e0.c1 with
                    // true.
                    val headerModifier = e0.c1(weight.coerceAtMost(Float.MAX_VALUE), true)
                    // sectionHeader takes two Int constants and the composer first, then the
                    // advanced title and subtitle strings, and the weighted modifier last.
                    SettingsComposables.sectionHeader(
                        0,
                        0,
                        composer,
                        u6.g_2.L(R.string.settings_advanced, composer),
                        u6.g_2.L(R.string.settings_advanced_subtitle, composer),
                        headerModifier,
                    )
                    // Shown while the state is not idle
                    val visible = (state.value as SearchState) != SearchState.Idle
                    // v.a0_2.d receives visible, two values built by v.r0_2.d and v.r0_2.e with
                    // argument 3, and content wrapped by r1.x_2.d under a fixed key. That content
                    // is a ContentSectionLambda with code 13 over secondaryState, which is the
                    // only place this branch uses secondaryState.
                    v.a0_2.d(
                        visible,
                        null,
                        v.r0_2.d(null, 3),
                        v.r0_2.e(null, 3),
                        null,
                        r1.x_2.d(-1257138681, ContentSectionLambda(13, secondaryState), composer),
                        composer,
                        1600518,
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
