package icons

import com.sysalin.tv.domain.model.AppIconOption

/** The app icon picker's state (app.ui.LambdaDispatcher2 kind 26): the icon now chosen. */
class AppIconState(val selected: AppIconOption?)
