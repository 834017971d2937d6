/*
 * Maps a label onto one of eighteen numbered behaviours or a default, picked by kind when the
 * two-argument function is invoked. Most kinds treat the arguments as a Composer and an Int of
 * changed flags and call one label composable. Kind 1 instead treats them as an index and a
 * MetaCompany and returns a key. A few kinds guard their body with shouldExecute and
 * skipToGroupEnd, while most forward fresh flags from updateChangedFlags(1) rather than the
 * caller's value.
 */
package app.ui

import app.state.Composer
import app.state.ComposeRuntime
import app.state.ComposerImpl
import app.player.AspectRatioBadge
import app.player.CaptionText
import app.player.DetailText
import app.player.HeadlineText
import app.player.InfoLabel
import app.player.sectionTitle
import app.actions.ButtonScreen
import icons.AppIcons
import app.ui.catalog.CatalogLabel
import app.collections.SelectableChip
import ui.compose.IconButton
import ui.compose.ImageTypographyLocal
import ui.compose.Text
import ui.compose.TextStyles
import app.ui.graphics.Color2
import app.ui.layout.PaddingModifiers
import app.ui.modifier.ModifierCompanion
import app.ui5.CatalogRowContent
import app.ui.res.StringResources
import app.ui.settings.BooleanToggle
import app.ui.settings.BellebexStatusText
import app.ui.settings.SettingsSection
import app.account.ui.ShowLabel
import app.design.tokens.LayoutTokenDefaults
import com.sysalin.tv.domain.model.MetaCompany

// Renders one of several label-based contents, chosen by kind.
class ScreenContentLambda(
    val label: String,
    val kind: Int,

) : kotlin.jvm.functions.Function2<Any?, Any?, Any> {

    // The middle argument is ignored.
    constructor(label: String, unused: Int, kind: Int) : this(label, kind)

    /**
     * Each branch casts its arguments up front, so an argument of the wrong type, or null, throws
     * before anything is called.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (kind) {
            // Kind 0 never uses the composer or flags; the casts only check their types before
            // infoMessage runs.
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                infoMessage(label)
                Unit
            }
            1 -> {
                val index = p1 as Int
                val company = p2 as MetaCompany
                // This is the only branch that returns something other than Unit: the result of
                // companyKey, which EpisodeRowLambda wraps in the IndexedInvoker it passes to
                // items as the item key.
                companyKey(label, index, company)
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer_impl = composer as ComposerImpl
                // Runs the body only when shouldExecute agrees; changed = 2 gives arguments 0 and
                // false (2 and 3 is 2), changed = 6 also gives 0 and false, while changed = 1
                // gives 1 and true.
                if (composer_impl.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Reads the title style from the TextStyles that ImageTypographyLocal
                    // currently provides through this composer.
                    val text_style = (composer_impl.consume(ImageTypographyLocal.local) as TextStyles).titleStyle
                    val err_title = Color2.textColor
                    Text(label, null, err_title, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, text_style, composer, 384, 0, 65530)
                } else {
                    // Skipping jumps to the end of the current group instead of emitting the Text.
                    composer_impl.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Kinds 3 through 12, 15 and 17 drop the caller's changed value and pass
                // updateChangedFlags(1), the composer and the label to a single label composable.
                AspectRatioBadge(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                InfoLabel(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                sectionTitle(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                CaptionText(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                DetailText(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                HeadlineText(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Unlike its neighbours, ButtonText takes the label first, a null second argument,
                // and the flags last.
                ButtonScreen.ButtonText(label, null, composer, ComposeRuntime.updateChangedFlags(1))
                Unit
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                BellebexStatusText(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                BooleanToggle.ToggleLabel(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            12 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                SettingsSection.SectionTitle(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            13 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer_impl = composer as ComposerImpl
                if (composer_impl.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Kind 13 resolves the profile_background_custom string through the composer
                    // and hands it, together with the label, to renderProfileBackground.
                    val bg_label = StringResources.stringResource(com.manitux.nuviotv.R.string.profile_background_custom, composer)
                    CatalogRowContent.renderProfileBackground(label, bg_label, androidx.compose.foundation.layout.b_2.d(ModifierCompanion.instance, 1f), composer, 384)
                } else {
                    composer_impl.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Kind 14 calls ShowLabel with only the label, passing no composer or flags.
                ShowLabel(label)
                Unit
            }
            15 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                CatalogLabel(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            16 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer_impl = composer as ComposerImpl
                if (composer_impl.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Kind 16 emits an error icon, a spacer built from the iconGap token, and then
                    // the label as plain Text, in that order.
                    IconButton(AppIcons.errorIcon(), null, null, 0L, composer, 48, 12)
                    val spacing = LayoutTokenDefaults.tokens
                    PaddingModifiers.spacer(composer, androidx.compose.foundation.layout.b_2.q(ModifierCompanion.instance, spacing.iconGap))
                    Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer_impl.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                SelectableChip.ChipLabel(ComposeRuntime.updateChangedFlags(1), composer, label)
                Unit
            }
            else -> {
                // Any kind outside 0 to 17, negative values included, falls through to a guarded
                // plain Text of the label.
                val composer = p1 as Composer
                val changed = p2 as Int
                val composer_impl = composer as ComposerImpl
                if (composer_impl.shouldExecute(changed and 1, changed and 3 != 2)) {
                    Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer_impl.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
