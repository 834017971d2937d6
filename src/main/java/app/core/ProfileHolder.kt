package app.core

/** Holds the [profileRepository] for a task that syncs it (app.ui.MultiTaskLambda kind 23). */
class ProfileHolder(val profileRepository: ProfileRepository)
