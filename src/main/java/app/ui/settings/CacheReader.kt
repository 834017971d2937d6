package app.ui.settings

import com.sysalin.tv.domain.model.HomeLayout

/** The home layout picked in the layout settings. */
class CacheReader(val layout: HomeLayout) : SettingsEvent()
