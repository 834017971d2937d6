package app.navigation

/** The section that stays out of focus while it is locked (app.alignment.CallbackDispatcher kind 20). */
object LockedSection
