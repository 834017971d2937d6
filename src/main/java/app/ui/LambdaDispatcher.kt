/*
 * Stores up to five captured values in fixed slots and, when invoked with two arguments, runs one
 * of fifteen bodies picked by kind: cases 0 through 13 plus a fallback for any other value. Each
 * secondary constructor takes typed parameters, places them into the slots and, for most kinds,
 * fixes kind itself. invoke casts the slots back to the types its branch expects and passes p1 on
 * as the h1.o_2 argument in every branch except 0, 1 and 11. Kind 11 returns the result of its
 * call and every other branch returns Unit. The only state kept between calls is the icon cached
 * in da.h5_2.h and the values stored through composerImpl.o0 in kinds 5 and 13.
 */
package app.ui

import app.design.tokens.ThemeProvider
import ambient.ObserveKeyDismiss
import android.content.Context
import app.search.ActionFactory as ContextActions
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.LibraryEntry2
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokenDefaults
import app.home.SeeAllCard
import app.components.AppLogo
import androidx.compose.ui.unit.dp
import app.library.ui.LibraryComponents
import app.library.ui.SourceKind
import app.party.ConfirmDialog
import app.player.PlaybackCommand
import app.prefs.TrailerPreference
import app.ui.settings.ConnectionStatus
import app.ui.settings.DialogHelpers
import app.ui.settings.EntryRows
import app.ui.settings.FeedViewModel
import app.ui.settings.LoadController
import app.ui.settings.RowHolder
import app.ui.settings.SeekBarOverlay
import app.ui.settings.SettingsComponents
import app.ui.settings.TraktViewModel
import app.ui5.CatalogRowContent
import app.ui5.PosterCardStyle
import app.ui5.StateCallbacks
import app.widgets.WidgetComponents
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import ui2.ConsentContentLambda

/**
 * Holds the captured values of one of several composable lambdas; [kind] selects the body that [invoke] runs.
 */
class LambdaDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind 4. The parameter order matches the argument order of the ControlButtons call, so
     * each value reaches the same position it had here.
     */
    constructor(
        first: c2.a0_2,
        second: c2.a0_2,
        third: () -> Unit,
        fourth: () -> Unit,
        fifth: x1.q_2,
        flags: Int,
    ) : this(4, first, second, third, fourth, fifth)

    /**
     * Fixes kind 5. Context goes into the second slot even though it is declared third, because
     * branch 5 reads second as Context.
     */
    constructor(
        first: c2.a0_2,
        fifth: x1.q_2,
        second: Context,
        third: () -> Unit,
        fourth: () -> Unit,
    ) : this(5, first, second, third, fourth, fifth)

    /**
     * The caller supplies kind. The slot types suit branches 6, 7 and 8, which read three c2.a0_2
     * values from first, second and fourth and a lambda from third.
     */
    constructor(
        fifth: Any?,
        first: c2.a0_2,
        second: c2.a0_2,
        fourth: c2.a0_2,
        third: () -> Unit,
        flags: Int,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth)

    /**
     * Accepts untyped values with a caller-supplied kind. Every other constructor except the one
     * above fixes its own kind, so kinds 0, 3 and the fallback can only be created through these
     * two.
     */
    constructor(
        fifth: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        flags: Int,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth)

    /**
     * Fixes kind 2. The list, source kind and callbacks are stored in the order
     * LibraryComponents.SourceList later receives them.
     */
    constructor(
        fifth: ArrayList<*>,
        second: SourceKind,
        first: c2.a0_2,
        third: Function1<*, *>,
        fourth: Function2<*, *, *>,
        flags: Int,
    ) : this(2, first, second, third, fourth, fifth)

    /**
     * Fixes kind 11, the only branch that returns a value instead of Unit.
     */
    constructor(
        fifth: List<*>,
        first: h1.k1_2<*>,
        second: h1.k1_2<*>,
        third: String,
        fourth: CatalogRow,
    ) : this(11, first, second, third, fourth, fifth)

    /**
     * Fixes kind 9. The four lambdas are spread over all four lambda-capable slots, and branch 9
     * passes them back in this same declared order.
     */
    constructor(
        fifth: ConnectionStatus,
        third: () -> Unit,
        fourth: () -> Unit,
        first: () -> Unit,
        second: () -> Unit,
        flags: Int,
    ) : this(9, first, second, third, fourth, fifth)

    /**
     * Fixes kind 10. The view models and controllers are passed to TraktDialog in this declared
     * order.
     */
    constructor(
        fifth: TraktViewModel,
        second: FeedViewModel,
        third: LoadController,
        fourth: RowHolder,
        first: c2.a0_2,
        flags: Int,
    ) : this(10, first, second, third, fourth, fifth)

    /**
     * Fixes kind 1. Branch 1 calls SeeAllCard with only these five values and does not use either
     * invoke argument.
     */
    constructor(
        third: () -> Unit,
        fifth: PosterCardStyle,
        first: c2.a0_2,
        fourth: () -> Unit,
        second: x1.q_2,
        flags: Int,
    ) : this(1, first, second, third, fourth, fifth)

    /**
     * Fixes kind 12. The u3.n_2 value in fifth is read only by the y2.l1_2.n.a call in branch 12.
     */
    constructor(
        third: () -> Unit,
        fifth: u3.n_2,
        second: String,
        first: c2.a0_2,
        fourth: () -> Unit,
    ) : this(12, first, second, third, fourth, fifth)

    /**
     * Fixes kind 13. The h1.k1_2 value in first is captured once by StateCallbacks in branch 13.
     */
    constructor(
        fifth: x1.q_2,
        first: h1.k1_2<*>,
        second: r1.s_2,
        fourth: t0.c_2,
        third: () -> Unit,
    ) : this(13, first, second, third, fourth, fifth)

    /**
     * A slot that does not hold the type its branch expects throws ClassCastException at the cast.
     * Generic casts such as ArrayList<Any?> or Function1<Any?, Unit> check only the erased class.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Branches 0 and 1 use neither p1 nor p2 and call their targets with the captured
            // values alone.
            0 -> DetailComponents.CompanyLogoItem(
                fifth as MetaCompany,
                first as c2.a0_2,
                second as c2.a0_2,
                third as () -> Unit,
                fourth as () -> Unit,
            )
            1 -> SeeAllCard(
                third as () -> Unit,
                fifth as PosterCardStyle,
                first as c2.a0_2,
                fourth as () -> Unit,
                second as x1.q_2,
            )
            // p1 must be an h1.o_2. The constant passed last is fixed per branch and does not come
            // from p2.
            2 -> LibraryComponents.SourceList(
                fifth as ArrayList<Any?>,
                second as SourceKind,
                first as c2.a0_2,
                third as Function1<Any?, Unit>,
                fourth as (Any?, Any?) -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(385),
            )
            3 -> ConfirmDialog(
                fifth as String,
                first as String,
                second as String,
                third as () -> Unit,
                fourth as () -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(24577),
            )
            4 -> PlaybackCommand.ControlButtons(
                first as c2.a0_2,
                second as c2.a0_2,
                third as () -> Unit,
                fourth as () -> Unit,
                fifth as x1.q_2,
                p1 as h1.o_2,
                h1.i_2.I(24631),
            )
            // Branch 5 builds a list of items: spacing, logo, three lines of text, more spacing, a
            // focus section and then three settings items, in this order.
            5 -> {
                val focusRequester = first as c2.a0_2
                val modifier = fifth as x1.q_2
                val context = second as Context
                val onSupportClick = third as () -> Unit
                val onLicensesClick = fourth as () -> Unit
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val composerImpl = composer as h1.l0_2
                // The second argument is false only when the low two bits of changed equal 2. For
                // example, changed = 2 gives false and changed = 3 gives true. When U returns
                // false, only X is called.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val baseModifier = x1.n_2.b
                    // Section spacing from LayoutTokenDefaults.tokens comes before the logo. Item
                    // spacing, used further down, separates the text lines from the settings
                    // items.
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(baseModifier, spacing.sectionSpacing))
                    AppLogo(40.dp, u6.g_2.L(R.string.cd_sysalin_logo, composer))
                    val madeWithLove = u6.g_2.L(R.string.about_made_with_love, composer)
                    val typographyLocal = y5.i2_2.a
                    // The text style is read again from the same local before each of the three
                    // text calls. All three calls use the secondaryText colour from
                    // ThemeProvider.LocalPalette.
                    val madeWithLoveStyle = (composerImpl.j(typographyLocal) as y5.h2_2).o
                    val colorsLocal = ThemeProvider.LocalPalette
                    y5.g2_2.b(
                        madeWithLove, null, (composerImpl.j(colorsLocal) as ColorScheme).secondaryText, 0L, null, null,
                        0L, t3.k_2(3), 0L, 0, false, 0, 0, null, madeWithLoveStyle, composer, 0, 0, 65018,
                    )
                    val customizedBy = u6.g_2.L(R.string.about_customized_by_manitux, composer)
                    val customizedByStyle = (composerImpl.j(typographyLocal) as y5.h2_2).o
                    y5.g2_2.b(
                        customizedBy, null, (composerImpl.j(colorsLocal) as ColorScheme).secondaryText, 0L, null, null,
                        0L, t3.k_2(3), 0L, 0, false, 0, 0, null, customizedByStyle, composer, 0, 0, 65018,
                    )
                    // Unlike L, M takes a format-argument array. Here the array holds one string
                    // literal that fills the about_version resource.
                    val version = u6.g_2.M(R.string.about_version, arrayOf<Any>("1.1.0-beta.7"), composer)
                    val versionStyle = (composerImpl.j(typographyLocal) as y5.h2_2).o
                    y5.g2_2.b(
                        version, null, (composerImpl.j(colorsLocal) as ColorScheme).secondaryText, 0L, null, null,
                        0L, t3.k_2(3), 0L, 0, false, 0, 0, null, versionStyle, composer, 0, 0, 65018,
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(baseModifier, spacing.itemSpacing))
                    val trailerEnabled = TrailerPreference.enabled
                    // d0 and p(false) bracket only the FocusSection call. That call is the one
                    // place the captured focusRequester and modifier are used.
                    composerImpl.d0(-881020237)
                    DialogHelpers.FocusSection(focusRequester, modifier, composer, 0)
                    composerImpl.p(false)
                    val privacyTitle = u6.g_2.L(R.string.about_privacy_policy, composer)
                    val privacySubtitle = u6.g_2.L(R.string.about_privacy_policy_subtitle, composer)
                    // Lazily builds and caches the Filled.OpenInNew icon.
                    var openInNew = da.h5_2.h
                    if (openInNew == null) {
                        val builder = k2.d_2("Filled.OpenInNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultPath = k2.h0_2.a
                        val fill = e2.y0(e2.z_2.b)
                        val path = io.sentry.d2_2(1)
                        path.o(19.0f, 19.0f)
                        path.k(5.0f)
                        path.s(5.0f)
                        path.l(7.0f)
                        path.s(3.0f)
                        path.k(5.0f)
                        path.g(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.t(14.0f)
                        path.g(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.l(14.0f)
                        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.t(-7.0f)
                        path.l(-2.0f)
                        path.t(7.0f)
                        path.e()
                        path.o(14.0f, 3.0f)
                        path.t(2.0f)
                        path.l(3.59f)
                        path.n(-9.83f, 9.83f)
                        path.n(1.41f, 1.41f)
                        path.m(19.0f, 6.41f)
                        path.s(10.0f)
                        path.l(2.0f)
                        path.s(3.0f)
                        path.l(-7.0f)
                        path.e()
                        // The two subpaths, each closed by e(), are added to the builder with the
                        // solid fill. build() is called only after this, so the path must be
                        // complete first.
                        k2.d_2.a(builder, path.b, 0, fill)
                        openInNew = builder.b()
                        da.h5_2.h = openInNew
                    }
                    // The stored ContextActions is reused across calls. A new one is built and
                    // stored through o0 only when h reports a change in context or R returns the
                    // sentinel h1.n_2.a.
                    val contextChanged = composerImpl.h(context)
                    var onPrivacyPolicy = composerImpl.R()
                    if (contextChanged || onPrivacyPolicy === h1.n_2.a) {
                        onPrivacyPolicy = ContextActions(context, 1)
                        composerImpl.o0(onPrivacyPolicy)
                    }
                    // Only the privacy item gets baseModifier and the cached open-in-new icon. The
                    // two items below pass a null modifier and the icon from x6.d_2.d().
                    SettingsComponents.SettingsItem(
                        privacyTitle, privacySubtitle, null, onPrivacyPolicy as () -> Unit, baseModifier, null, false,
                        openInNew, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 0, 0,
                        1048420,
                    )
                    // The support item is wrapped in its own d0 and p(false) pair. The licenses
                    // item after it sits outside that pair.
                    composerImpl.d0(-879577683)
                    SettingsComponents.SettingsItem(
                        u6.g_2.L(R.string.support_sysalin_name, composer),
                        u6.g_2.L(R.string.about_supporters_contributors_subtitle, composer), null,
                        onSupportClick, null, null, false, x6.d_2.d(), null, 0L, null, null, null, null, null, null,
                        null, 0.0f, 0L, null, composer, 0, 0, 1048436,
                    )
                    composerImpl.p(false)
                    SettingsComponents.SettingsItem(
                        u6.g_2.L(R.string.about_licenses_attributions, composer),
                        u6.g_2.L(R.string.about_licenses_attributions_subtitle, composer), null,
                        onLicensesClick, null, null, false, x6.d_2.d(), null, 0L, null, null, null, null, null, null,
                        null, 0.0f, 0L, null, composer, 0, 0, 1048436,
                    )
                } else {
                    // The else branch in kinds 5, 12 and 13 calls X and emits none of that
                    // branch's content.
                    composerImpl.X()
                }
            }
            // Branches 6, 7 and 8 share one slot layout and differ only in the entry type cast
            // from fifth and the EntryRows function they call.
            6 -> EntryRows.CatalogEntryRow(
                fifth as CatalogEntry,
                first as c2.a0_2,
                second as c2.a0_2,
                fourth as c2.a0_2,
                third as () -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(1),
            )
            7 -> EntryRows.LibraryEntryRow(
                fifth as LibraryEntry2,
                first as c2.a0_2,
                second as c2.a0_2,
                fourth as c2.a0_2,
                third as () -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(1),
            )
            8 -> EntryRows.AddonEntryRow(
                fifth as AddonEntry,
                first as c2.a0_2,
                second as c2.a0_2,
                fourth as c2.a0_2,
                third as () -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(1),
            )
            // The four lambdas are passed in the same order as the kind 9 constructor's
            // parameters, not in slot order.
            9 -> SeekBarOverlay.Overlay(
                fifth as ConnectionStatus,
                third as () -> Unit,
                fourth as () -> Unit,
                first as () -> Unit,
                second as () -> Unit,
                p1 as h1.o_2,
                h1.i_2.I(3073),
            )
            10 -> DialogHelpers.TraktDialog(
                fifth as TraktViewModel,
                second as FeedViewModel,
                third as LoadController,
                fourth as RowHolder,
                first as c2.a0_2,
                p1 as h1.o_2,
                h1.i_2.I(24577),
            )
            // p1 is read here as an Int and p2 as a MetaPreview, not as a composer. The computed
            // key is returned directly.
            11 -> return CatalogRowContent.resolveItemKey(
                fifth as List<Any?>,
                first as h1.k1_2<*>,
                second as h1.k1_2<*>,
                third as String,
                fourth as CatalogRow,
                p1 as Int,
                p2 as MetaPreview,
            )
            // onDismiss is used twice: it is registered with ObserveKeyDismiss and captured by
            // ConsentContentLambda, so both paths call the same lambda.
            12 -> {
                val onDismiss = third as () -> Unit
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    ObserveKeyDismiss(onDismiss)
                    // The consent content is built by r1.x_2.d with a fixed integer key and the
                    // ConsentContentLambda. It is passed together with the value derived from
                    // fifth.
                    h1.i_2.a(
                        y2.l1_2.n.a(fifth as u3.n_2),
                        r1.x_2.d(
                            759977485,
                            ConsentContentLambda(
                                first as c2.a0_2,
                                second as String,
                                onDismiss,
                                fourth as () -> Unit,
                            ),
                            composer,
                        ),
                        composer,
                        56,
                    )
                } else {
                    composerImpl.X()
                }
            }
            13 -> {
                val modifier = fifth as x1.q_2
                val state = first as h1.k1_2<*>
                val content = second as r1.s_2
                val scopeContent = fourth as t0.c_2
                val onClick = third as () -> Unit
                val composer = p1 as h1.o_2
                val changed = p2 as Int
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // There is no comparison against state here, so StateCallbacks is built only
                    // when R returns the sentinel. After that, the stored callback keeps the state
                    // captured on that first build.
                    var callback = composerImpl.R()
                    if (callback === h1.n_2.a) {
                        callback = StateCallbacks(3, state)
                        composerImpl.o0(callback)
                    }
                    // The stored callback is attached to the captured modifier, and the combined
                    // modifier is what x1.a_2.c resolves further down.
                    val modifier2 = v2.d0_2.l(modifier, callback as Function1<Any?, Unit>)
                    val measurePolicy = e0.q_2.d(x1.b_2.a, true)
                    // The measure policy, composition value and hash of composerImpl.T are
                    // computed before h0 opens the node, then written into it by the E calls.
                    val hashCode = java.lang.Long.hashCode(composerImpl.T)
                    val composition = composerImpl.l()
                    val combineModifiers = x1.a_2.c(composer, modifier2)
                    val nodeFactory = x2.i_2.b
                    composerImpl.h0()
                    // When S is true, a new node is created through the factory with k. Otherwise
                    // r0 is called and the existing node is used.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // Each E call pairs one value with a setter from x2.i_2. The y call runs
                    // x2.i_2.h before the modifier setter.
                    h1.i_2.E(composer, measurePolicy, x2.i_2.f)
                    h1.i_2.E(composer, composition, x2.i_2.e)
                    h1.i_2.E(composer, hashCode, x2.i_2.g)
                    h1.i_2.y(composer, x2.i_2.h)
                    h1.i_2.E(composer, combineModifiers, x2.i_2.d)
                    // content and scopeContent both run after the node's values are set. p(true)
                    // closes the block opened by h0 and comes only after both content calls.
                    content.invoke(composer, 0)
                    scopeContent.b(onClick, composer, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            else -> WidgetComponents.Label(
                fifth as String,
                first as je.a_2,
                second as x1.q_2,
                third as i3.r0_2,
                fourth as io.sentry.android.core.c0_2,
                p1 as h1.o_2,
                h1.i_2.I(1),
            )
        }
        // Every branch except 11, including the fallback label, reaches this line and returns
        // Unit.
        return Unit
    }
}
