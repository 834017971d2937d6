package ui2

/** The first commit's name for ui2.StateSetter (kind 13: clears the player overlay's selected cast member). */
typealias StateClearLambda = StateSetter
