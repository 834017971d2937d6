package app.search

import app.profile.ui.SettingsLambda

/** The search list's fixed items: the start hint while nothing is searched, and "no results" (the first commit's SettingsLambda 7 and 8). */
object SearchSingletons {
    val searchStart = r1.s_2(-1, SettingsLambda(7), false)

    val noResults = r1.s_2(-2, SettingsLambda(8), false)
}
