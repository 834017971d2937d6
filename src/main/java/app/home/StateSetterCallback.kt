package app.home

/**
 * The first commit's state setter under the name its callers give it (kinds 11, 13, 15, 22: the library search field's
 * focus properties, the SysalinTr workspace's search query, the join form's previewed party media, the selected cast member).
 */
typealias StateSetterCallback = TraktSettingsStore
