package app.ui.settings

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.domain.model.BellebexStreamSortCriterion
import com.sysalin.tv.domain.model.BellebexStreamSortMode

/** The debrid settings page (SettingsDetailPane's) and its stream filters' value labels (BellebexSettingsItem2). */
object BellebexSettingsKt2 {
    /** The debrid settings page, as a restartable caller composes it. */
    @JvmStatic
    fun BellebexSettingsContent(viewModel: BellebexSettingsViewModel, focusRequester: c2.a0_2?, composer: h1.o_2, changed: Int) = BellebexSettings(viewModel)

    /** A limit: its number, or "all" when unset (0). */
    @JvmStatic
    fun limitLabel(limit: Int, composer: h1.o_2): String = if (limit <= 0) u6.g_2.L(R.string.stream_filter_all, composer) else limit.toString()

    @JvmStatic
    fun countLabel(count: Int, composer: h1.o_2): String = count.toString()

    /** The sort mode that an order is: the default order (or none) is DEFAULT, any other CUSTOM. */
    @JvmStatic
    fun sortOption(criteria: List<BellebexStreamSortCriterion>): BellebexStreamSortMode =
        if (criteria.isEmpty() || criteria == BellebexSettingsRepository.sortCriteriaFor(BellebexStreamSortMode.DEFAULT)) BellebexStreamSortMode.DEFAULT
        else BellebexStreamSortMode.CUSTOM

    /** The service to resolve with (its restart block app.ui.ReceiptPayload kind 7): the heading, each service by name, which a click hands to [onResolve], and cancel. */
    @JvmStatic
    fun ResolveWithSelector(options: ArrayList<*>, heading: String, onResolve: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.ui.ReceiptPayload(options, heading, onResolve, onDismiss, changed, 7)) {
            Text(heading)
            for (option in options) Button(onClick = { onResolve(option) }) { Text((option as app.bellebex.BellebexProvider).name) }
            Button(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        }

    /** The release groups setting (app.ui.ReceiptPayload kind 8): its title, each group, which a click hands to [onGroupSelected], and the rules' toggle. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ReleaseGroupsSetting(title: String, groups: List<*>, onGroupSelected: (Any?) -> Unit, onRulesToggled: () -> Unit, composer: h1.o_2, changed: Int) {
        Button(onClick = onRulesToggled) { Text(title) }
        for (group in groups) Button(onClick = { onGroupSelected(group) }) { Text(group.toString()) }
    }

    /** An information row of the debrid settings (TextActionComposable kind 1): its title over its subtitle. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun BellebexInfoRow(title: String, subtitle: String, modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
        androidx.compose.foundation.layout.Column(modifier = modifier) { Text(title); Text(subtitle) }

    @JvmStatic
    fun sortOptionLabel(mode: BellebexStreamSortMode, composer: h1.o_2): String = mode.name.lowercase().replaceFirstChar { it.uppercase() }
}
