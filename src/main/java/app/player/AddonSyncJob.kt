package app.player

/** An addon sync job as app.ui.LambdaDispatcher2 kind 15 compares two: by id. */
class AddonSyncJob(val id: String)
