package app.sync

/**
 * The profile sync manager: one for the app (a singleton of the DI graph). SysalinApplicationBase
 * resolves it at start; MainActivity holds it as syncManager and starts a sync for a full account.
 */
class ProfileSyncScope
