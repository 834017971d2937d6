package app.ui.settings

/** The stream sort's preset (the default order or the user's own) under the name that the settings' preset dialog gives it. */
typealias SortPreset = com.sysalin.tv.domain.model.BellebexStreamSortMode
