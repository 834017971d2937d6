/*
 * Holds one three-argument function object whose invoke picks its behaviour from the integer
 * variant given at construction. Most variants are composable content blocks: they cast the first
 * argument to a scope, the second to the composer and the third to change flags. Each then either
 * emits a label, empty state, notice, section header or debug block, or tells the composer to skip
 * the group. Variants 4 to 6 forward their three arguments to retry helpers and return whatever
 * those give back, and variants 10 and 11 only check that they got three strings. Any variant not
 * matched by an explicit branch, including negative ones, falls through to the final branch, which
 * renders the debug account header.
 */
package app.profile.ui

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import com.manitux.nuviotv.R
import composition.UiComposer
import composition.UiComposerImpl
import components.EmptyStateKt as EmptyStates
import icons.AppIcons
import io.ktor.client.plugins.HttpRequestRetryLambdas as HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.internal.a_2
import layout.ButtonContentScope
import layout.Paddings
import lazylist.ListItemScope
import modifier.UiModifier
import settings.DebugSections
import settings.NoticeTexts
import app.ui.settings.SectionHeader as SectionHeaders
import strings.StringLookup
import text.TextLabel
import text.TypographyLocals
import text.TypographySet
import app.design.tokens.ColorSet

/**
 * Shared three-argument lambda: button labels, list item content and HTTP retry
 * predicates, selected by [variant].
 */
class SettingsLambda(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Dispatches on variant and returns the value of the chosen branch. This is Unit for every
     * branch except 4, 5 and 6, which return the forwarded call's result. An argument of the wrong
     * type for the chosen branch fails its cast with a ClassCastException before anything is
     * emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                // The scope is cast only to check its type; nothing in this branch reads it.
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                // The flags arrive boxed as Any, so a null or non-Int third argument throws here.
                val changed = p3 as Int
                // shouldRun and skipGroup are called on the implementation type, so any other
                // UiComposer implementation fails this cast.
                val composerImpl = composer as UiComposerImpl
                // Skip the group when nothing changed and the composer allows it.
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // The label text is resolved through the composer. Every other parameter of
                    // TextLabel.show is given as null, zero or false, and the final integer is
                    // passed unchanged.
                    TextLabel.show(StringLookup.string(R.string.profile_copy_settings_label, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                // Returning Unit satisfies the Any? result of Function3 for content that only
                // draws.
                return Unit
            }
            1 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                // Worked case for this check: changed = 16 gives (16 and 1) = 0 and (16 and 0x11)
                // = 16, so the second argument is false. changed = 17 gives 1 and 17, so the
                // second argument is true.
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same shape as variant 0; only the string resource differs.
                    TextLabel.show(StringLookup.string(R.string.profile_pin_remove, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            2 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Variant 2 uses profile_delete, while variant 3 uses the separate
                    // profile_delete_btn resource.
                    TextLabel.show(StringLookup.string(R.string.profile_delete, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            3 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Any change to this label must be made in this resource, not in
                    // profile_delete.
                    TextLabel.show(StringLookup.string(R.string.profile_delete_btn, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            // Variants 4 and 6 take a request and a response and return the helper's result
            // unchanged, with no composer involved.
            4 -> return HttpRequestRetryConfig.f(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            // Variant 5 differs from 4 and 6: it takes a request builder and a Throwable instead
            // of a built request and a response.
            5 -> return HttpRequestRetryConfig.h(p1 as HttpRetryShouldRetryContext, p2 as HttpRequestBuilder, p3 as Throwable)
            // The argument types are the same as in variant 4, but this branch calls a different
            // helper.
            6 -> return HttpRequestRetryConfig.c(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            7 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Shows the empty state that appears before any search has been made. Title
                    // and subtitle are resolved separately through the composer and paired with
                    // the shared empty-state icon. The null, 0.0f, 0 and 24 that follow are passed
                    // as given.
                    EmptyStates.EmptyState(StringLookup.string(R.string.search_start_title, composer),
                        StringLookup.string(R.string.search_start_subtitle, composer), AppIcons.emptyState(), null, 0.0f,
                        composer, 0, 24)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            8 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same layout as variant 7, using the strings for a search that returned
                    // nothing.
                    EmptyStates.EmptyState(StringLookup.string(R.string.search_no_results_title, composer),
                        StringLookup.string(R.string.search_no_results_subtitle, composer), AppIcons.emptyState(), null,
                        0.0f, composer, 0, 24)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            9 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Label for clearing recent searches; it otherwise follows the same pattern as
                    // the other button labels.
                    TextLabel.show(StringLookup.string(R.string.search_recent_clear, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            10 -> {
                // Variants 10 and 11 have no effect beyond these casts: three String arguments
                // return Unit, and anything else throws.
                p1 as String
                p2 as String
                p3 as String
                return Unit
            }
            11 -> {
                // Identical in behaviour to variant 10.
                p1 as String
                p2 as String
                p3 as String
                return Unit
            }
            12 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Variants 12, 14 and 16 emit exactly the same cancel label; they differ only
                    // in the variant number their callers construct.
                    TextLabel.show(StringLookup.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            13 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Label for a clear action, using the shared action_clear resource rather than
                    // the search-specific one in variant 9.
                    TextLabel.show(StringLookup.string(R.string.action_clear, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            14 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same output as variant 12.
                    TextLabel.show(StringLookup.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            15 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Uses the platform's own android.R.string.ok instead of an app resource, so
                    // its wording comes from the system locale resources.
                    TextLabel.show(StringLookup.string(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            16 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same output as variants 12 and 14.
                    TextLabel.show(StringLookup.string(R.string.action_cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            17 -> {
                p1 as ButtonContentScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Save label for the custom theme screen, with the usual null and zero
                    // parameters.
                    TextLabel.show(StringLookup.string(R.string.custom_theme_save, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            18 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // NoticeTexts.notice takes the flags and composer before the text, unlike
                    // TextLabel.show, which takes the text first.
                    NoticeTexts.notice(0, composer, StringLookup.string(R.string.bellebex_experimental_notice, composer))
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            19 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same notice call as variant 18, with a different message resource.
                    NoticeTexts.notice(0, composer, StringLookup.string(R.string.bellebex_add_key_first, composer))
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            20 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Section header with the fixed arguments 0 and 6 before the composer, and two
                    // trailing nulls after the title.
                    SectionHeaders.render(0, 6, composer, StringLookup.string(R.string.bellebex_section_account, composer),
                        null, null)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            21 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same header call as variant 20, for the instant playback section.
                    SectionHeaders.render(0, 6, composer,
                        StringLookup.string(R.string.bellebex_section_instant_playback, composer), null, null)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            22 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same header call as variant 20, for the formatting section.
                    SectionHeaders.render(0, 6, composer,
                        StringLookup.string(R.string.bellebex_section_formatting, composer), null, null)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            23 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Same header call as variant 20, for the filters section.
                    SectionHeaders.render(0, 6, composer, StringLookup.string(R.string.bellebex_section_filters, composer),
                        null, null)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            24 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike variants 25 to 28 and the final branch, this title comes straight
                    // from the string lookup without the a_2.i call.
                    val title = StringLookup.string(R.string.debug_section_popup, composer)
                    // The typography comes from the current composition local, so the title
                    // follows whatever typography is provided above this point. A local holding a
                    // different type fails the cast.
                    val style = (composerImpl.current(TypographyLocals.local) as TypographySet).sectionTitle
                    // The text colour is the palette's secondary text colour, read the same way
                    // from the current theme local.
                    val color = (composerImpl.current(ThemeProvider.LocalPalette) as ColorSet).secondaryText
                    // Only the bottom padding comes from the layout tokens; the other three sides
                    // are passed as 0.0f.
                    val bottom = LayoutTokenDefaults.tokens.headerPadding
                    // The final integer here is 65528 rather than the 131070 used by the plain
                    // labels, because colour and style are passed instead of left empty.
                    TextLabel.show(title, Paddings.withPadding(UiModifier.empty, 0.0f, 0.0f, 0.0f, bottom, 7), color,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            25 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // The tokens are read once, and both sectionSpacing and headerPadding are
                    // taken from this same object.
                    val spacing = LayoutTokenDefaults.tokens
                    val modifier = UiModifier.empty
                    // The title text is whatever a_2.i returns for the modifier, spacing, composer
                    // and resource id; the composer is passed twice, as the call requires.
                    val title = a_2.i(modifier, spacing.sectionSpacing, composer,
                        R.string.debug_section_progress, composer)
                    val style = (composerImpl.current(TypographyLocals.local) as TypographySet).sectionTitle
                    val color = (composerImpl.current(ThemeProvider.LocalPalette) as ColorSet).secondaryText
                    // The same empty modifier instance given to a_2.i is padded here, leaving only
                    // the bottom padding applied.
                    TextLabel.show(title, Paddings.withPadding(modifier, 0.0f, 0.0f, 0.0f, spacing.headerPadding, 7),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            26 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // The whole debug overview block is delegated, with only the flag value 0 and
                    // the composer passed in.
                    DebugSections.overview(0, composer)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            27 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val modifier = UiModifier.empty
                    // Same steps as variant 25, but with the debug features title.
                    val title = a_2.i(modifier, spacing.sectionSpacing, composer,
                        R.string.debug_section_features, composer)
                    val style = (composerImpl.current(TypographyLocals.local) as TypographySet).sectionTitle
                    val color = (composerImpl.current(ThemeProvider.LocalPalette) as ColorSet).secondaryText
                    TextLabel.show(title, Paddings.withPadding(modifier, 0.0f, 0.0f, 0.0f, spacing.headerPadding, 7),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            28 -> {
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val modifier = UiModifier.empty
                    // Same steps as variant 25, but with the debug library title.
                    val title = a_2.i(modifier, spacing.sectionSpacing, composer,
                        R.string.debug_section_library, composer)
                    val style = (composerImpl.current(TypographyLocals.local) as TypographySet).sectionTitle
                    val color = (composerImpl.current(ThemeProvider.LocalPalette) as ColorSet).secondaryText
                    TextLabel.show(title, Paddings.withPadding(modifier, 0.0f, 0.0f, 0.0f, spacing.headerPadding, 7),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipGroup()
                }
                return Unit
            }
            else -> {
                // This branch handles every variant value not listed above, so an unexpected
                // number renders the debug account header. It still requires a ListItemScope,
                // composer and Int flags.
                p1 as ListItemScope
                val composer = p2 as UiComposer
                val changed = p3 as Int
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = LayoutTokenDefaults.tokens
                    val modifier = UiModifier.empty
                    // Only the resource id distinguishes this header from variants 25, 27 and 28.
                    val title = a_2.i(modifier, spacing.sectionSpacing, composer,
                        R.string.debug_section_account, composer)
                    val style = (composerImpl.current(TypographyLocals.local) as TypographySet).sectionTitle
                    val color = (composerImpl.current(ThemeProvider.LocalPalette) as ColorSet).secondaryText
                    TextLabel.show(title, Paddings.withPadding(modifier, 0.0f, 0.0f, 0.0f, spacing.headerPadding, 7),
                        color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65528)
                } else {
                    composerImpl.skipGroup()
                }
                // As in the other composable branches, Unit is returned whether the content ran or
                // was skipped.
                return Unit
            }
        }
    }
}
