package app.core

/** Holds the Simkl library's [repository] for a task that syncs it (app.ui.MultiTaskLambda kind 23). */
class ProfileHolder(val profileRepository: ProfileRepository)
