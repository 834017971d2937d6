package app.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A playback settings section shown as an expandable row (app.ui.SectionListContent kind 1): its
 * label, description and icon; "playback_section_" + its lowercased name tags the row, and
 * app.library.ui.ToggleAction kind 3 opens or closes it by name in the list of open sections.
 * No file of the first commit gives its constants.
 */
enum class NamedChoice(val labelRes: Int, val descriptionRes: Int, val icon: ImageVector?)
