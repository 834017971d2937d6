package app.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector
import com.manitux.nuviotv.R

/** The settings screen's sections, in the order of its category list; each has its title and its group. */
enum class Category(val titleRes: Int, val category: SettingsGroup) {
    APPEARANCE(R.string.settings_appearance, SettingsGroup.APPEARANCE),
    LAYOUT(R.string.settings_layout, SettingsGroup.APPEARANCE),
    PLAYBACK(R.string.settings_playback, SettingsGroup.PLAYBACK),
    CONTENT_DISCOVERY(R.string.settings_content_discovery, SettingsGroup.INTEGRATION),
    INTEGRATION(R.string.settings_integrations, SettingsGroup.INTEGRATION),
    TRACKING(R.string.tracking_accounts_title, SettingsGroup.INTEGRATION),
    ACCOUNT(R.string.settings_account, SettingsGroup.SYSTEM),
    ADVANCED(R.string.settings_advanced, SettingsGroup.SYSTEM),
    ABOUT(R.string.about_title, SettingsGroup.SYSTEM),
}

/** The groups that the settings sections fall in. */
enum class SettingsGroup { APPEARANCE, PLAYBACK, INTEGRATION, SYSTEM }

/** The sections under the name that the settings workspace uses (the chip row and its tab select, app.party.StateUpdateLambda kind 1, name them Category). */
typealias UiState = Category

/** A tab of the category chip row (RowItemComposable): its title, icon and category. */
class ChipSelection(@JvmField val title: String, @JvmField val icon: app.ui.graphics.TabIcon?, @JvmField val category: Category)

/** One entry of the category list: its section, under the key that the list highlights it by. */
data class AppearanceEntry(val key: String, val section: UiState) {
    /** The entry's title, its category (its section) and its icon, as the category list's rows read them (CollectionsLayoutLambda kind 1); no section has an icon. */
    val label: Int get() = section.titleRes
    val kind: UiState get() = section
    val icon: ImageVector? get() = null
}

/** The section under the name that the category list's rows compare the selection by. */
typealias AppearanceCategory = UiState

/** A category row's click: hands its entry to the list's select handler. */
typealias SelectCategoryAction = ResultLambda

/** The entry under the name that the category list's composables use. */
typealias SettingItem = AppearanceEntry

/** A picker page that a section's row opens inside the detail pane (PrivaVia's from the tracking accounts). */
enum class SettingsPage { THEME, FONT, SETTINGS_STYLE, HOME_LAYOUT, CW_CARD_STYLE, EXPERIENCE_MODE, TRAKT, SIMKL, PRIVAVIA }

/** A category chip tab's click (RowItemComposable): its category goes to [onTabSelected]. */
class CallLocalDelegateConstructor(private val onTabSelected: (Category) -> Unit, private val chip: ChipSelection, private val kind: Int) : () -> Unit {
    override fun invoke() = onTabSelected(chip.category)
}
