package app.core

/**
 * Watches the app's settings for the whole process: SysalinApplicationBase resolves it once at
 * start and keeps no reference.
 */
class SettingsWatcher
