package app.ui.settings

/**
 * Suspend action that narrows [value] to an Int and writes it through the settings store;
 * [mode] selects which setting is written.
 */
internal fun profileActionLambda(value: Long, mode: Int): suspend (DataSource2) -> Unit =
    when (mode) {
        // Only modes 0 and 1 are matched exactly. Any other mode, negative ones included, writes
        // the alternate setting.
        0 -> { source -> source.settingsStore.writeIntSetting(e2.g0_2.D(value)) }
        1 -> { source -> source.settingsStore.writeIntSettingDirect(e2.g0_2.D(value)) }
        else -> { source -> source.settingsStore.writeAlternateIntSetting(e2.g0_2.D(value)) }
    }
