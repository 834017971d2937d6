/*
 * Maps a fixed integer variant to one of thirty behaviours behind a single two-argument function
 * type. Variant 0 and the fallback branch compute item keys, from a Collection or from an index
 * and a MetaPreview. Variant 28 only checks that both arguments are strings. Variants 1 to 27 emit
 * text, an icon, or both into the composer given as the first argument. Each of them derives two
 * values from the changed bits in the second argument and emits content only when U on the
 * composer, cast to h1.l0_2, returns true; otherwise it calls X. The arguments arrive as Any?, so
 * each branch casts them and throws ClassCastException when a caller passes the wrong types for
 * its variant.
 */
package app.collections

import app.design.tokens.LocalColors
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.MetaPreview
import app.privavia.h5_2
import app.design.tokens.AppColors

// Composable lambda bodies and item key selectors of the collection screens, chosen by [variant].
class CollectionEditorLambda(val variant: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Returns collection.id for variant 0 and the result of a0.i_2.e for any unlisted variant.
     * Every other branch returns Unit, so callers that use the return value as a key must only use
     * those two branches.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        0 -> {
            // The index is cast only to enforce its type. The key depends on the collection alone,
            // so two items with the same id get the same key.
            p1 as Int
            val collection = p2 as Collection
            collection.id
        }
        1 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            // Bits 0 and 1 of changed are tested together. Only changed = 2 (binary 10) in those
            // bits gives false, while 0, 1 and 3 give true. For example, changed = 3 gives
            // parametersChanged = true and flags = 1, and changed = 6 gives false and 0.
            val parametersChanged = (changed and 3) != 2
            // Only the lowest bit is kept, so changed = 6 yields 0 and changed = 7 yields 1,
            // independently of the test above.
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            // Content is emitted only when U returns true for these two values. The else branch
            // calls X and emits nothing here.
            if (composerImpl.U(flags, parametersChanged)) {
                // The done string is looked up through u6.g_2.L with the composer and handed to
                // y5.g2_2.b with fixed remaining arguments. The trailing 131070 is passed
                // unchanged by every text call in this class.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_done, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            // Unit is the value every rendering variant returns to the caller.
            Unit
        }
        2 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Same structure as variant 1, with the cancel string. Variants 11, 23 and 25 are
                // identical to this one, so a change here does not carry over to them.
                y5.g2_2.b(u6.g_2.L(R.string.collections_cancel, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        3 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // The c6.a_2.g icon with the cd_add description is emitted before the gap call and
                // the label, and 12 is passed as the last argument.
                y5.n0_2.b(c6.a_2.g(), u6.g_2.L(R.string.cd_add, composer), null, 0L, composer, 0, 12)
                // The gap is read from LayoutTokenDefaults.tokens rather than from ThemeLocals, so it does
                // not follow the active theme.
                val gap = LayoutTokenDefaults.tokens.iconGap
                // Changing iconGap in LayoutTokenDefaults.tokens affects every branch that reads
                // it: 3, 4, 6, 10, 16 and 18.
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                // The label uses the add_tmdb_source string. Variant 4 differs from this branch
                // only in its label resource.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_add_tmdb_source, composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        4 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Same icon, gap and label sequence as variant 3, with identical icon arguments.
                y5.n0_2.b(c6.a_2.g(), u6.g_2.L(R.string.cd_add, composer), null, 0L, composer, 0, 12)
                val gap = LayoutTokenDefaults.tokens.iconGap
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                // Only this resource, add_trakt_source, distinguishes the branch from variant 3.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_add_trakt_source, composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        5 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the save string. Variant 9 renders the same text with identical arguments.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_save, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        6 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.n0_2.b(c6.a_2.g(), u6.g_2.L(R.string.cd_add, composer), null, 0L, composer, 0, 12)
                val gap = LayoutTokenDefaults.tokens.iconGap
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                // The icon-gap-label sequence of variant 3, labelled with the add_catalog string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_add_catalog, composer), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        7 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Variants 7, 8, 15 and 17 all render the back string with identical arguments.
                // Each is a separate copy, so editing one leaves the others unchanged.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_back, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        8 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Duplicate of variant 7. It is kept as its own variant number, so callers
                // choosing 8 get the same output.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_back, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        9 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Same output as variant 5.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_save, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        10 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.n0_2.b(c6.a_2.g(), u6.g_2.L(R.string.cd_add, composer), null, 0L, composer, 0, 12)
                val gap = LayoutTokenDefaults.tokens.iconGap
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                // The icon-gap-label sequence again, labelled with the add_folder string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_add_folder, composer), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        11 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // One of the four cancel branches, alongside 2, 23 and 25.
                y5.g2_2.b(u6.g_2.L(R.string.collections_cancel, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        12 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Renders cd_delete as visible text. Variant 14 uses the same resource as an icon
                // description.
                y5.g2_2.b(u6.g_2.L(R.string.cd_delete, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        13 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Emits an icon only, with no gap or label. This icon comes from
                // io.sentry.config.a_2.l rather than the c6.a_2.g icon used by the add branches.
                val icon = io.sentry.config.a_2.l()
                val description = u6.g_2.L(R.string.cd_edit, composer)
                val colorsLocal = ThemeProvider.LocalPalette
                // The tint is read from the composer with ThemeProvider.LocalPalette and cast to
                // AppColors, so any other value type throws ClassCastException. The tint thus
                // follows the provided palette, whereas the add-icon branches pass 0L in this
                // position. The last argument is 4 here rather than 12.
                y5.n0_2.b(icon, description, null, ((composer as h1.l0_2).j(colorsLocal) as AppColors).iconTint, composer, 0, 4)
            } else {
                composerImpl.X()
            }
            Unit
        }
        14 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Same as variant 13, except that the icon comes from a.b_2.i and the description
                // is cd_delete.
                val icon = a.b_2.i()
                val description = u6.g_2.L(R.string.cd_delete, composer)
                val colorsLocal = ThemeProvider.LocalPalette
                // The palette lookup and cast are identical to variant 13, so the same AppColors
                // requirement applies.
                y5.n0_2.b(icon, description, null, ((composer as h1.l0_2).j(colorsLocal) as AppColors).iconTint, composer, 0, 4)
            } else {
                composerImpl.X()
            }
            Unit
        }
        15 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_back, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        16 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Unlike the add-icon branches, this call passes a null description and 48 instead
                // of 0 in the sixth position. Variant 18 is identical to this whole branch.
                y5.n0_2.b(h5_2.u(), null, null, 0L, composer, 48, 12)
                val gap = LayoutTokenDefaults.tokens.iconGap
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                // The label is the tmdb_search string, shown after the h5_2.u icon and the gap.
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_tmdb_search, composer), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        17 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_back, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        18 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Duplicate of variant 16, with the same icon, null description, gap and
                // tmdb_search label.
                y5.n0_2.b(h5_2.u(), null, null, 0L, composer, 48, 12)
                val gap = LayoutTokenDefaults.tokens.iconGap
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(x1.n_2.b, gap))
                y5.g2_2.b(u6.g_2.L(R.string.collections_editor_tmdb_search, composer), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        19 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Variants 19 to 27 differ only in their string resource. This one shows the
                // import string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_import, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        20 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the load_file string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_load_file, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        21 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the confirm_import string, which differs from variant 19's import string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_confirm_import, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        22 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the new string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_new, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        23 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.g2_2.b(u6.g_2.L(R.string.collections_cancel, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        24 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the delete_confirm string. Its neighbours 23 and 25 both show cancel.
                y5.g2_2.b(u6.g_2.L(R.string.collections_delete_confirm, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        25 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                y5.g2_2.b(u6.g_2.L(R.string.collections_cancel, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        26 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the paste_clipboard string.
                y5.g2_2.b(u6.g_2.L(R.string.collections_paste_clipboard, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        27 -> {
            val composer = p1 as h1.o_2
            val changed = p2 as Int
            val parametersChanged = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as h1.l0_2
            if (composerImpl.U(flags, parametersChanged)) {
                // Shows the validate string. This is the last rendering variant before the
                // non-composable branches.
                y5.g2_2.b(u6.g_2.L(R.string.collections_validate, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composerImpl.X()
            }
            Unit
        }
        28 -> {
            // Both arguments are only cast and neither value is used. A non-String argument is
            // therefore the only way this variant fails, and it always returns Unit.
            p1 as String
            p2 as String
            Unit
        }
        else -> {
            // Any variant outside 0 to 28, including negative values, lands here.
            val index = p1 as Int
            // The second argument must be a MetaPreview, or the cast throws ClassCastException.
            val preview = p2 as MetaPreview
            // The index, the preview's id and a literal underscore are passed together, and the
            // result of this call is the value that invoke returns.
            a0.i_2.e(index, preview.id, "_")
        }
    }
}
