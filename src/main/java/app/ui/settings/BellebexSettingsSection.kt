package app.ui.settings

/** Which of the debrid stream filters' pickers is open (the profile screen's state setters pick one). */
enum class BellebexSettingsSection { SIZE_RANGE, MAX_PER_RESOLUTION, MAX_PER_QUALITY, SORT_MODE, MAX_RESULTS }
