package com.sysalin.tv.data.local

/** The stored settings that a settings group card is shown with (ProfileSettingsContent variant 1 reads and passes them). */
class StoredSettings
