package settings

/** A change to the layout settings (focused poster backdrop, episode index ...). */
abstract class LayoutSettingsEvent
