package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.tv.material3.Surface
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import x1.Slots

/**
 * The settings screens' shared rows, headers and buttons. Each shows its texts and hands its click
 * handler on; rows that a restart lambda recomposes take the composer and changed flags.
 */
object SettingsComponents {
    /** A section's title with its subtitle under it. */
    @Composable
    @JvmStatic
    fun SettingsHeader(title: String, subtitle: String? = null) {
        Column {
            Text(text = title)
            if (subtitle != null) Text(text = subtitle)
        }
    }

    /** The scrolling list under a header that holds a section's rows. */
    @Composable
    @JvmStatic
    fun SettingsContentList(modifier: app.ui.modifier.Modifier = Modifier, state: Any? = null, content: @Composable ColumnScope.() -> Unit) {
        Column(modifier = modifier, content = content)
    }

    /** A titled category: the header, then its content. */
    @Composable
    @JvmStatic
    fun SettingsCategory(title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
        Column {
            SettingsHeader(title, subtitle)
            content()
        }
    }

    /** A row with a title, a subtitle and a switch; clicking the row toggles it. */
    @Composable
    @JvmStatic
    fun SettingsToggleRow(title: String, subtitle: String? = null, checked: Boolean, onToggle: () -> Unit, enabled: Boolean = true,
                          modifier: app.ui.modifier.Modifier = Modifier) {
        Surface(onClick = onToggle, modifier = modifier, enabled = enabled) {
            Column {
                Text(text = title)
                if (subtitle != null) Text(text = subtitle)
            }
            SettingsToggleIndicator(checked, enabled, androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** A clickable row: title, subtitle and the current value at its end. */
    @JvmStatic
    fun SettingsItem(
        title: String?, subtitle: String?, value: String?, onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?,
        leading: Any?, highlighted: Boolean, trailing: Any?, icon: Any?, iconTint: Long, badge: Any?, a12: Any?, a13: Any?,
        a14: Any?, a15: Any?, a16: Any?, a17: Any?, alpha: Float, color: Long, a20: Any?,
        composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) {
        Slots.clickable(composer, modifier, onClick, true) {
            if (title != null) Text(text = title)
            if (subtitle != null) Text(text = subtitle)
            if (value != null) Text(text = value)
        }
    }

    /** A button in a settings row (ButtonComposable is its restart block). */
    @JvmStatic
    fun SettingsButton(title: String, onClick: Function0<*>, enabled: Boolean, focused: Boolean, composer: Composer?, changed: Int, flags: Int) =
        (composer as app.state.Composer).restartGroup(ButtonComposable(changed, flags, title, onClick, enabled, focused)) {
            Slots.clickable(composer, null, onClick, enabled) { Text(text = title) }
        }

    /** A small chip with a label, marked while [selected] (the chosen one of its row); a long press runs onLongClick. */
    @JvmStatic
    fun SettingsChip(label: String, selected: Boolean, onClick: Function0<*>, modifier: app.ui.modifier.Modifier?, onLongClick: Function0<*>?,
                     composer: Composer?, changed: Int, flags: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ActionButtonLambda(label, selected, onClick, modifier, onLongClick, changed, flags)) {
            Slots.clickable(composer, modifier, onClick, true) { Text(text = label); if (selected) Text(text = "\u2022") }
        }

    /** The on/off mark at the end of a toggle row; its restart block is the first commit's ToggleLambda. */
    @JvmStatic
    fun SettingsToggleIndicator(checked: Boolean, enabled: Boolean, composer: Composer?, changed: Int) =
        (composer as app.state.Composer).restartGroup(ToggleLambda(changed, checked, enabled)) {
            Switch(checked = checked, onCheckedChange = null, enabled = enabled)
        }

    /** An attribution: its title, what it gives and its link; its restart block is the first commit's app.ui.ComposableLambda kind 7. */
    @JvmStatic
    fun AttributionRow(item: AttributionItem, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int, defaults: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.ui.ComposableLambda(item, modifier, changed, defaults, 7)) {
            Column(modifier = modifier ?: Modifier) {
                Text(text = item.title)
                Text(text = item.body)
                Text(text = item.url)
            }
        }

    /** A progress indicator of the given size over its label. */
    @JvmStatic
    fun ProgressIndicatorSample(label: String, size: Float, composer: Composer?, changed: Int) {
        Column {
            CircularProgressIndicator(modifier = Modifier.size(size))
            Text(text = label)
        }
    }

    /** A row that holds the given content. */
    @JvmStatic
    fun ItemContent(content: Function3<Any?, Any?, Any?, Any?>, composer: Composer?, changed: Int) {
        Column { content(this, composer ?: Composer.current, 0) }
    }

    /** A section's header line. */
    @JvmStatic
    fun SectionHeader(changed: Int, composer: Composer?, title: String) {
        Text(text = title)
    }

    /** A titled card around a section's rows, as a restartable card composes it. */
    @JvmStatic
    fun SettingsGroupCard(modifier: app.ui.modifier.Modifier?, title: String?, subtitle: String?, content: Function3<Any?, Any?, Any?, Any?>,
                          composer: Composer?, changed: Int, defaults: Int) {
        SettingsGroupCard(modifier ?: Modifier, title, subtitle) { content(this, composer ?: Composer.current, 0) }
    }

    /** A dialog's labelled field: the label over the field. */
    @Composable
    fun field(label: String, content: @Composable () -> Unit) {
        Text(text = label)
        content()
    }

    /** A dialog to pick several of [options]: its title and subtitle, each option (the chosen ones marked), Back dismisses it. */
    @JvmStatic
    fun SettingsMultiSelectDialog(title: String, options: ArrayList<Any?>, selected: List<Any?>, onToggle: Function1<Any?, Unit>, onDismiss: Function0<Unit>,
                                  subtitle: String?, itemWidth: Float, itemSpacing: Float, iconRes: Int?, composer: app.state.Composer, changed: Int, flags: Int) =
        composer.restartGroup(SettingsSectionComposable(title, options, selected, onToggle, onDismiss, subtitle, itemWidth, itemSpacing, iconRes, changed, flags)) {
            androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
                Text(text = title)
                if (subtitle != null) Text(text = subtitle)
                for (option in options) {
                    Slots.clickable(composer, null, { onToggle(option) }, true) { Text(text = if (option in selected) "$option *" else option.toString()) }
                }
            }
        }

    /** A switch row whose change hands on the new state (the first commit's app.home.BooleanToggleAction kind 0: the negation). */
    @Composable
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ToggleRow(label: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit,
                  modifier: app.ui.modifier.Modifier = Modifier, enabled: Boolean = true) =
        SettingsToggleRow(label, subtitle, checked, app.home.BooleanToggleAction(0, onCheckedChange, checked) as () -> Unit, enabled, modifier)

    /** A catalog's card texts: its name, then its addon and type (the card's border tells whether it is added). */
    @Composable
    @JvmStatic
    fun CatalogCardContent(isAdded: Boolean, catalog: app.collections.AddonCatalogRef) {
        Column {
            Text(text = catalog.name)
            Text(text = "${catalog.addonName} · ${catalog.type}")
        }
    }

    /** A settings screen's container: its content in a list under the modifier. */
    @JvmStatic
    fun SettingsContainer(modifier: app.ui.modifier.ScreenState, content: app.state.lambda.ComposableLambda, composer: app.state.Composer, changed: Int, flags: Int) =
        composer.restartGroup(ScreenContentComposable(modifier, content, changed, flags, 0)) {
            SettingsContentList(modifier) { content.invoke(composer, 0) }
        }

    /** A dialog's row of actions: its content (a row's) laid out in a row. */
    @JvmStatic
    fun SettingsDialogActionRow(modifier: app.ui.modifier.Modifier?, content: r1.s_2, composer: Composer?, changed: Int, defaults: Int) {
        androidx.compose.foundation.layout.Row(modifier = modifier ?: Modifier) { content.invoke(this, composer ?: Composer.current, 0) }
    }

    /** A dialog's action button: its label; clicking runs onClick. */
    @JvmStatic
    fun DialogActionButton(label: String?, onClick: Function0<*>, primary: Boolean, secondFlag: Boolean, composer: Composer?, changed: Int, defaults: Int) {
        Slots.clickable(composer, null, onClick, true) { if (label != null) Text(text = label) }
    }

    /** A settings row: its title and subtitle, then its content. */
    @JvmStatic
    fun SettingsRowContent(modifier: app.ui.modifier.Modifier, title: String, subtitle: String, content: r1.s_2, composer: Composer?, changed: Int, defaults: Int) {
        Column(modifier = modifier) {
            Text(text = title)
            Text(text = subtitle)
            content.invoke(composer ?: Composer.current, 0)
        }
    }
    /** A tab of a settings rail (the SysalinTr workspace's): its title, in the primary colour while [selected]; a click selects it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun tabButton(title: String, selected: Boolean, onClick: () -> Unit, modifier: x1.q_2?, subtitle: String?, badge: Any?, icon: k2.e_2?,
                  composer: Composer?, changed: Int, defaults: Int) {
        val colors = app.design.tokens.LocalAppColors.current
        Surface(onClick = onClick, modifier = modifier ?: Modifier) { Text(title, color = if (selected) colors.primary else colors.textSecondary) }
    }

    /**
     * A tab of the settings' category chip row (RowItemComposable): its title, in the primary colour while [selected];
     * a click selects it, its focus and its placement go to [onFocused] and [onPlaced].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsTopBarTab(title: String, selected: Boolean, onClick: () -> Unit, modifier: x1.q_2?, focusRequester: app.ui.focus.FocusRequester?,
                          onFocused: () -> Unit, icon: app.ui.graphics.TabIcon?, onPlaced: (androidx.compose.ui.layout.LayoutCoordinates) -> Unit,
                          composer: Composer?, changed: Int) {
        val colors = app.design.tokens.LocalAppColors.current
        val focusModifier = focusRequester?.let { (modifier ?: Modifier).focusRequester(it) } ?: modifier ?: Modifier
        Surface(onClick = onClick, modifier = focusModifier.onFocusChanged { if (it.isFocused) onFocused() }.onGloballyPositioned(onPlaced)) {
            Text(title, color = if (selected) colors.primary else colors.textSecondary)
        }
    }

    /** A panel's header: its title over its subtitle. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun headerTitle(changed: Int, defaults: Int, composer: Composer?, title: String, subtitle: String, modifier: x1.q_2?) = SettingsHeader(title, subtitle)

    /** A settings panel: a column that composes its content. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun panel(modifier: x1.q_2?, title: String?, subtitle: String?, content: Function3<Any?, Any?, Any?, Any?>, composer: Composer?, changed: Int, defaults: Int) =
        Column(modifier = modifier ?: Modifier) { content.invoke(this, composer, 0) }

    /** The header in the form a restart lambda recomposes it (app.player.DispatchAction). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsHeader(changed: Int, defaults: Int, composer: Composer?, title: String, subtitle: String?, modifier: app.ui.modifier.Modifier?) =
        SettingsHeader(title, subtitle)

    /** A choice between the pair's two values (app.home.DispatchingLambda kind 10); a pick goes to [onSelect]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PairOptionDialog(options: Pair<Any?, Any?>, onSelect: Function1<Any?, Unit>, onDismiss: Function0<Unit>, composer: Composer?, changed: Int) =
        androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
            for (choice in options.toList()) SettingsRow(choice.toString(), null) { onSelect(choice) }
        }

    /** The stream sort's presets, [preset] marked (app.home.DispatchingLambda kind 11); a pick goes to [onSelect]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PresetDialog(preset: SortPreset, onSelect: Function1<Any?, Unit>, onDismiss: Function0<Unit>, composer: Composer?, changed: Int) =
        androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
            app.settings.SettingsDialogs.options(SortPreset.entries, preset, onSelect)
        }
}
