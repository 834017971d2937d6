package app.profile.ui

/** What creating a profile gave: [ProfileCreated], or [ProfileCreateFailed] once six profiles exist. */
sealed interface ProfileCreateResult

object ProfileCreateFailed : ProfileCreateResult
