package app.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A layout settings section shown as an openable row (CollectionsLayoutLambda kind 0): its title, description
 * and icon; "layout_section_" + its lowercased name tags the row, and app.ui.components.SectionToggleAction opens
 * or closes it by name in the list of open sections. No file of the first commit gives its constants.
 */
enum class LayoutSection(val titleRes: Int, val descriptionRes: Int, val icon: ImageVector?)

/**
 * The rows under an open layout section (CollectionsLayoutLambda kind 0). No file of the first commit says which
 * rows a section holds (LayoutSection gives no constants), so an open section shows nothing under its header.
 */
class LayoutSectionContent(
    val section: LayoutSection,
    val viewModel: LayoutSettingsViewModel,
    val selectionState: h1.k1_2<Any?>,
    val focusState: h1.k1_2<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Unit
}

/** The category list's dividers: one above each entry that opens a new group of sections. */
object SettingsDividers {
    @JvmStatic
    fun isGroupStart(index: Int, items: List<*>): Boolean =
        index > 0 && (items[index] as AppearanceEntry).section.category != (items[index - 1] as AppearanceEntry).section.category
}

/** The category list's divider between groups. */
object SettingsSections {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun sectionDivider(changed: Int, composer: Any?) = androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier)
}

/** A category row (CollectionsLayoutLambda kind 1): its title, in the selected colour when it is the selected section; a click selects it. */
object DropdownMenuBox {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(label: Int, selected: Boolean, onClick: () -> Unit, modifier: Any?, focusRequester: c2.a0_2?, onFocus: () -> Unit,
               icon: ImageVector?, composer: Any?, changed: Int, defaults: Int) {
        val palette = app.design.tokens.LocalColorScheme.current
        androidx.tv.material3.Surface(onClick = onClick, modifier = c2.d_2.d(androidx.compose.ui.Modifier, focusRequester)) {
            androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(label), color = if (selected) palette.selectedText else androidx.compose.ui.graphics.Color.Unspecified)
        }
    }
}
