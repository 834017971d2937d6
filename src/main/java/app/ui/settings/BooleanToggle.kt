package app.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import app.state.Composer
import com.manitux.nuviotv.R
import focus.FocusModifiers
import x1.Slots

/** A switch of a ratings source or content filter (IMDb, Letterboxd, MAL, audience ...), handed to its settings' onEvent. */
abstract class BooleanToggle {
    companion object {
        /**
         * The card depth style's options (app.home.ScreenContentLambda kind 4): a switch per kind of card, whose change hands
         * the card kind and its new state to onSurfaceChange; the other callbacks are handed over unused.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun CardDepthStyleSection(style: com.sysalin.tv.domain.model.CardDepthStyle, f1: Function1<Any?, Any?>, f2: Function1<Any?, Any?>,
                                  f3: Function1<Any?, Any?>, f4: Function1<Any?, Any?>, onSurfaceChange: Function2<Any?, Any?, Any?>,
                                  f5: Function0<Any?>, f6: Function0<Any?>, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.home.ScreenContentLambda(style, f1, f2, f3, f4, onSurfaceChange, f5, f6, changed)) {
            for (surface in com.sysalin.tv.domain.model.CardDepthSurface.entries) {
                val enabled = style.isSurfaceEnabled(surface)
                SettingsComponents.ToggleRow(surface.name.lowercase().replace('_', ' '), null, enabled, { onSurfaceChange(surface, it) })
            }
        }

        /**
         * The card depth style's switches (app.search.MultiLambda kind 1): a switch per kind of card, whose change hands
         * the style with that card kind turned on or off to onStyleChange; the other callbacks are handed over unused.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun renderDepthToggle(style: com.sysalin.tv.domain.model.CardDepthStyle, onStyleChange: Function1<Any?, Any?>, f2: Function1<Any?, Any?>,
                              f3: Function1<Any?, Any?>, f4: Function0<Any?>, f5: Function0<Any?>, composer: h1.o_2?, changed: Int) {
            for (surface in com.sysalin.tv.domain.model.CardDepthSurface.entries) {
                SettingsComponents.ToggleRow(surface.name.lowercase().replace('_', ' '), null, style.isSurfaceEnabled(surface), {
                    onStyleChange(style.copy(enabledSurfaces = if (it) style.enabledSurfaces + surface else style.enabledSurfaces - surface))
                })
            }
        }

        /**
         * An account's sign-in on the integrations page (app.search.MultiLambda kind 2): signed in, sign out; else sign
         * in; and close.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun renderAuthStatus(status: AuthStatus, onSignIn: Function0<Any?>, onSignOut: Function0<Any?>, f3: Function0<Any?>,
                             f4: Function0<Any?>, onDismiss: Function0<Any?>, composer: h1.o_2?, changed: Int) {
            if (status.isSignedIn) {
                Text(stringResource(R.string.auth_qr_connected))
                Button(onClick = { onSignOut() }) { Text(stringResource(R.string.account_sign_out)) }
            } else {
                Button(onClick = { onSignIn() }) { Text(stringResource(R.string.auth_qr_tagline)) }
            }
            Button(onClick = { onDismiss() }) { Text(stringResource(R.string.action_close)) }
        }

        /** A choice row's value (settings.SettingsRowLambda kind 1): the value selected in the search, else the one set, else the fallback. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun renderInputToggle(input: settings.DecisionInput, focusRequester: focus.FocusRequester?, enabled: Boolean, composer: Composer?, changed: Int, defaults: Int) {
            val value = (input.searchUiState.value as? settings.SearchUiState)?.selectedValue
                ?: (input.settingsUiState.value as? settings.SettingsUiState)?.currentValue ?: input.fallback
            Slots.clickable(composer, null, null, enabled) { Text(text = value.toString()) }
        }


        /** The player's loading overlay. */
        @JvmStatic
        fun playerToggle(s: com.sysalin.tv.data.local.PlayerSettings, onChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
            playerSwitch("Loading overlay", s.loadingOverlayEnabled, onChange) { s.copy(loadingOverlayEnabled = !s.loadingOverlayEnabled) }

        /** The parental guide shown as playback starts. */
        @JvmStatic
        fun playerToggleAlt(s: com.sysalin.tv.data.local.PlayerSettings, onChange: Function1<Any?, Any?>, composer: Composer, changed: Int) =
            playerSwitch("Parental guide", s.parentalGuideEnabled, onChange) { s.copy(parentalGuideEnabled = !s.parentalGuideEnabled) }
        /** A switch's label in the form that its restart lambda (app.ui.ScreenContentLambda kind 11) calls it: the label. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ToggleLabel(changed: Int, composer: Composer, label: String) = Text(label)

        /** A section's container: its content. */
        @JvmStatic
        fun SectionContainer(content: r1.s_2, composer: h1.o_2?, changed: Int) {
            content.invoke(composer, 0)
        }

        /** A slider's dialog: its value, a step (sliderStepSize) down or up, which [onValueChange] bounds; Back dismisses it. */
        @JvmStatic
        fun SliderControl(value: Float, onValueChange: Function1<Float, Unit>, onDismiss: Function0<Unit>, composer: Composer, changed: Int) =
            composer.restartGroup(SliderContent(value, onValueChange, onDismiss, changed)) {
                Dialog(onDismissRequest = onDismiss) {
                    Text(text = "${Math.round(value)}")
                    Slots.clickable(composer, null, { onValueChange(value - app.settings.sliderStepSize) }, true) { Text(text = "-") }
                    Slots.clickable(composer, null, { onValueChange(value + app.settings.sliderStepSize) }, true) { Text(text = "+") }
                }
            }

        /** A menu's focus target: the modifier with its focus requester. */
        @JvmStatic
        fun menuItem(state: app.ui.focus.FocusRequester, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
            composer.restartGroup(MenuComposable(state, modifier, changed, 0)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(modifier, state), null, true) {}
            }

        /** A media server's text setting in a dialog: its field (locked while a connection is tested) and OK; Back dismisses it. */
        @JvmStatic
        fun TextSettingDialog(text: String, focusRequester: app.ui.focus.FocusRequester, onValueChange: Function1<String, Unit>, onDismiss: Function0<Unit>,
                              viewModel: PlaybackLogSink, composer: Composer, changed: Int) =
            composer.restartGroup(TextSettingContent(text, focusRequester, onValueChange, onDismiss, viewModel, changed, 0)) {
                Dialog(onDismissRequest = onDismiss) {
                    OutlinedTextField(text, onValueChange, FocusModifiers.focusRequester(Modifier, focusRequester), enabled = viewModel.pendingConnectionId.value == null)
                    Slots.clickable(composer, null, onDismiss, true) { Text(text = stringResource(R.string.ok)) }
                }
            }

        /** The trailers' settings (app.ui.ReceiptPayload kind 9): syncing and the default layout, each flipped through [onAction]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun render(content: ContentType2, state: TrailerListState, onAction: SettingsCallback, controller: CardDepthController, composer: h1.o_2, changed: Int) {
            Switch(checked = state.syncEnabled, onCheckedChange = { NegateSettingLambda(onAction, state, 0).invoke() })
            Switch(checked = state.useDefaultLayout, onCheckedChange = { NegateSettingLambda(onAction, state, 1).invoke() })
        }

        /** A focusable button that runs [onClick]. */
        @JvmStatic
        fun render(onClick: Function0<Unit>, focusRequester: focus.FocusRequester, composer: Composer, changed: Int) =
            composer.restartGroup(settings.ChannelLoader(onClick, focusRequester, changed, 0)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onClick, true) {}
            }

        /** A toggle's row: its title over its state's text; a click runs [onClick]. */
        @JvmStatic
        fun toggleItem(title: String, value: String, onClick: Function0<Unit>, composer: h1.o_2, changed: Int) =
            (composer as Composer).restartGroup(app.party.StringComposable(title, value, onClick, changed, 1)) {
                Slots.clickable(composer, null, onClick, true) { Text(text = title); Text(text = value) }
            }

        /** A toggle's section: its labelled switch; the modifier only places it. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun toggleSection(modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
            Row {
                Text(text = "Enabled")
                androidx.tv.material3.Switch(checked = false, onCheckedChange = null)
            }
        }

        /** A player setting's switch row: [checked] shown, each change handed to [onCheckedChange]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun settingsToggle(settings: com.sysalin.tv.data.local.PlayerSettings, checked: Boolean, onCheckedChange: Function1<Any?, Any?>,
                           onSettingsChange: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) {
            Row { androidx.tv.material3.Switch(checked = checked, onCheckedChange = { onCheckedChange(it) }) }
        }

        /** A label and its value, the value in [color] (a colour's value). */
        @JvmStatic
        fun LabeledValue(label: String, value: String, color: Long, composer: h1.o_2, changed: Int, defaults: Int) =
            (composer as Composer).restartGroup(app.party.ChangedFlagsDispatcher(changed, defaults, color, label, value)) {
                Row {
                    Text(text = label)
                    Text(text = value, color = Color(color.toULong()))
                }
            }

        /** The skip settings' section: its entry's title; the switches' callbacks are handed over unused. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun SkipSettingsSection(item: app.settings.SkipSettingsItem, f1: Function1<Any?, Any?>, f2: Function1<Any?, Any?>, f3: Function1<Any?, Any?>,
                                onClick: Function0<*>, composer: h1.o_2?, changed: Int) {
            Slots.clickable(composer, null, onClick, true) { Text(text = item.title) }
        }

        /** The autoplay settings dialog: its [value], then save, cancel and clear. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun AutoplaySettingsDialog(value: String, state: AutoplayState, onSave: Function0<*>, onDismiss: Function0<*>, onClear: Function0<*>,
                                   composer: h1.o_2?, changed: Int) {
            Text(text = value)
            Slots.clickable(composer, null, onSave, true) { Text(text = stringResource(R.string.action_save)) }
            Slots.clickable(composer, null, onDismiss, true) { Text(text = stringResource(R.string.action_cancel)) }
            Slots.clickable(composer, null, onClear, true) { Text(text = stringResource(R.string.action_clear)) }
        }

        /**
         * An option's dialog (ChangedFlagsDispatcherLarge [kind], its restart block): the first commit's SysalinDialogContent
         * over the options (SettingsDialogs.options), the current one marked; a pick goes to [onSelect]; Back dismisses it.
         */
        private fun <T : Enum<T>> OptionDialog(current: T, options: List<T>, onSelect: Function1<T, Unit>, onDismiss: Function0<Unit>,
                                               composer: h1.o_2?, changed: Int, kind: Int) =
            (composer as Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(current, onSelect, onDismiss, changed, kind)) {
                Dialog(onDismissRequest = onDismiss) { app.settings.SettingsDialogs.options(options, current, onSelect) }
            }

        @JvmStatic
        fun AudioOutputChannelsDialog(value: com.sysalin.tv.data.local.AudioOutputChannels, onSelect: Function1<com.sysalin.tv.data.local.AudioOutputChannels, Unit>,
                                      onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.AudioOutputChannels.entries, onSelect, onDismiss, composer, changed, 5)

        @JvmStatic
        fun StreamAutoPlayModeDialog(mode: com.sysalin.tv.data.local.StreamAutoPlayMode, onSelect: Function1<com.sysalin.tv.data.local.StreamAutoPlayMode, Unit>,
                                     onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(mode, com.sysalin.tv.data.local.StreamAutoPlayMode.entries, onSelect, onDismiss, composer, changed, 6)

        @JvmStatic
        fun AddonStoreDialog(value: com.sysalin.tv.data.local.AddonStore, onSelect: Function1<com.sysalin.tv.data.local.AddonStore, Unit>,
                             onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.AddonStore.entries, onSelect, onDismiss, composer, changed, 7)

        /** The next episode's threshold mode (the first commit names it ModeSetting here). */
        @JvmStatic
        fun ModeSettingDialog(value: com.sysalin.tv.data.local.NextEpisodeThresholdMode, onSelect: Function1<com.sysalin.tv.data.local.NextEpisodeThresholdMode, Unit>,
                              onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.NextEpisodeThresholdMode.entries, onSelect, onDismiss, composer, changed, 8)

        @JvmStatic
        fun PlayerPreferenceDialog(preference: com.sysalin.tv.data.local.PlayerPreference, onSelect: Function1<com.sysalin.tv.data.local.PlayerPreference, Unit>,
                                   onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(preference, com.sysalin.tv.data.local.PlayerPreference.entries, onSelect, onDismiss, composer, changed, 10)

        @JvmStatic
        fun PlayerEngineDialog(value: com.sysalin.tv.data.local.PlayerEngine, onSelect: Function1<com.sysalin.tv.data.local.PlayerEngine, Unit>,
                               onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.PlayerEngine.entries, onSelect, onDismiss, composer, changed, 11)

        @JvmStatic
        fun DebugModeDialog(value: com.sysalin.tv.data.local.DebugMode, onSelect: Function1<com.sysalin.tv.data.local.DebugMode, Unit>,
                            onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.DebugMode.entries, onSelect, onDismiss, composer, changed, 12)

        /** mpv's hardware decoding mode (the first commit names it ModeChoice here). */
        @JvmStatic
        fun ModeChoiceDialog(value: com.sysalin.tv.data.local.MpvHardwareDecodeMode, onSelect: Function1<com.sysalin.tv.data.local.MpvHardwareDecodeMode, Unit>,
                             onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.MpvHardwareDecodeMode.entries, onSelect, onDismiss, composer, changed, 13)

        @JvmStatic
        fun FrameRateMatchingModeDialog(value: com.sysalin.tv.data.local.FrameRateMatchingMode, onSelect: Function1<com.sysalin.tv.data.local.FrameRateMatchingMode, Unit>,
                                        onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            OptionDialog(value, com.sysalin.tv.data.local.FrameRateMatchingMode.entries, onSelect, onDismiss, composer, changed, 14)

        /** The trailers' dialog (ChangedFlagsDispatcherLarge kind 3): each trailer listed; a pick goes to [onSelect]; Back dismisses it. */
        @JvmStatic
        fun TrailerListDialog(state: TrailerListState, onSelect: Function1<Any?, Unit>, onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(state, onSelect, onDismiss, changed, 3)) {
                Dialog(onDismissRequest = onDismiss) {
                    for (trailer in state.trailers) SettingsRow(trailer.toString(), null) { onSelect(trailer) }
                }
            }

        /** The filters' settings (ChangedFlagsDispatcherLarge kind 4): the experience mode's picker. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun FilterSettingsContent(focusRequester: c2.a0_2?, filters: FilterViewModel, experience: app.home3.ExperienceModeViewModel, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, 4, focusRequester, filters, experience)) {
                DialogHelpers.ExperienceModePicker(experience, focusRequester, composer, 0)
            }

        /** A settings row titled [title] that runs [onClick]. */
        @JvmStatic
        fun ToggleItem(title: String, onClick: Function0<*>, composer: h1.o_2, changed: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(title, onClick, changed, 5)) { SettingsRow(title, null) { onClick() } }

        /** A title with its description under it. */
        @JvmStatic
        fun ToggleWithDescription(title: String, description: String, composer: h1.o_2, changed: Int, defaults: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(title, description, changed, defaults, 6)) {
                Text(text = title)
                Text(text = description)
            }

        /** The autoplay setting: a row that opens its dialog (AutoplaySettingsDialog, no value set); each of its buttons closes it. */
        @JvmStatic
        fun ToggleSwitch(state: AutoplayState, focusRequester: c2.a0_2?, composer: h1.o_2, changed: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(state, focusRequester, changed, 8)) {
                val open = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
                SettingsRow("Autoplay", null, focusRequester) { open.value = true }
                if (open.value) AutoplaySettingsDialog("", state, { open.value = false }, { open.value = false }, { open.value = false }, composer, 0)
            }

        /** The player's settings page (the playback section of the settings). */
        @JvmStatic
        fun ToggleGroup(player: DataSource2, focusRequester: c2.a0_2?, composer: h1.o_2, changed: Int, defaults: Int) =
            (composer as Composer).restartGroup(app.ui.ComposableLambda(player, focusRequester, changed, defaults, 9)) { PlaybackSettings(player) }

        /** A switch row with its icon (app.home.ThemeDialogContent kind 5, its restart block): [title], [subtitle] and the switch's state. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ToggleRow(modifier: app.ui.modifier.q_2?, icon: k2.e_2, title: String, subtitle: String, checked: Boolean, composer: h1.o_2?, changed: Int) =
            Row(modifier ?: Modifier) {
                androidx.tv.material3.Icon(icon, null)
                Text(text = title)
                Text(text = subtitle)
                Switch(checked, null)
            }

        /** A switch row named [title] (app.library.ui.DispatchingLambda kind 3 restarts it): a change hands the title and the new state to [onChange]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun ToggleRow(checked: Boolean, title: String, onChange: Function2<*, *, *>, composer: h1.o_2?, changed: Int) =
            SettingsComponents.ToggleRow(title, null, checked, { (onChange as (Any?, Any?) -> Any?)(title, it) })

        /** A switch field named [title] (app.library.ui.DispatchingLambda kind 4 restarts it): a change hands the new state to [onChange]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun ToggleField(checked: Boolean, title: String, onChange: Function1<*, *>, composer: h1.o_2?, changed: Int) =
            SettingsComponents.ToggleRow(title, null, checked, { (onChange as (Any?) -> Any?)(it) })

        /** A label with its number (app.library.ui.DispatchingLambda kind 5 restarts it). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ValueRow(label: String, value: Double?, highlighted: Boolean, composer: h1.o_2?, changed: Int) = Row {
            Text(text = label)
            if (value != null) Text(text = value.toString())
        }

        /** A player setting's switch row (MultiStepLambda stage 2 is its restart block): a click hands [settings] to [onChange]. */
        @JvmStatic
        fun ToggleRow(store: com.sysalin.tv.data.local.LibraryStore, title: String, subtitle: String, settings: com.sysalin.tv.data.local.PlayerSettings,
                      checked: Boolean, onChange: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.profile.ui.MultiStepLambda(store, title, subtitle, settings, checked, onChange, changed)) {
                SettingsComponents.ToggleRow(title, subtitle, checked, { onChange(settings) })
            }

        /** A switch row (app.home.ScreenActionDispatcher kind 6, its restart block): its change hands on the new state. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ToggleRow(label: String, subtitle: String?, checked: Boolean, onCheckedChange: Function1<Any?, Any?>, composer: h1.o_2?, changed: Int) =
            SettingsComponents.ToggleRow(label, subtitle, checked, { onCheckedChange(it) })

        /** A continue-watching card style's option (app.home.ScreenActionDispatcher kind 7 is its restart block): the first commit's card (ComposeContentHost kind 5). */
        @JvmStatic
        fun CardStyleOption(style: com.sysalin.tv.domain.model.ContinueWatchingCardStyle, selected: Boolean, onClick: Function0<*>, modifier: x1.q_2?,
                            composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(app.home.ScreenActionDispatcher(style, selected, onClick, modifier, changed, 7)) {
                OptionCard(style, selected, 5, modifier ?: Modifier) { onClick() }
            }

        /** A start screen's option (app.home.ScreenActionDispatcher kind 8): its name, marked when [selected]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ScreenItemOption(item: ScreenItem, selected: Boolean, onClick: Function0<*>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
            SettingsRow(if (selected) "${item.screen} *" else item.screen, null) { onClick() }

        /** A player setting's row with the torrent stats' switch (ui2.ConsentDialogLambda kind 4): the setting opens on [onOpen]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun PreferenceToggle(preference: PlayerPreference, stats: TorrentStatsSetting, onChange: Function1<Any?, Any?>, onOpen: Function0<*>,
                             composer: h1.o_2?, changed: Int) =
            SettingsRow(displayName(preference), null, enabled = stats.enabled) { onOpen() }

        /**
         * P2P's and the torrent stats' switches (their restart block ui2.ConsentDialogLambda kind 5): each hands the setting
         * as it stands to its change, which turns it over; [onDismiss] closes them.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun StatsToggle(stats: TorrentStatsSetting, onEnabledChange: Function1<Any?, Any?>, onHiddenChange: Function1<Any?, Any?>,
                        onDismiss: Function0<*>, composer: h1.o_2?, changed: Int) =
            (composer as Composer).restartGroup(ui2.ConsentDialogLambda(stats, onEnabledChange, onHiddenChange, onDismiss, changed, 5)) {
                SettingsComponents.ToggleRow("P2P", null, stats.enabled, { onEnabledChange(stats) })
                SettingsComponents.ToggleRow("Hide torrent stats", null, stats.hideTorrentStats, { onHiddenChange(stats) })
            }
    }
}

/** Runs a restartable composable's [body] in its group and leaves [restart] as the group's restart block. */
internal inline fun Composer.restartGroup(noinline restart: Function2<*, *, *>, body: () -> Unit) {
    startRestartGroup(restart.javaClass.name.hashCode())
    body()
    endRestartGroup()?.block = restart
}
