package com.elvarex.cloudstream3.extractors.helper

/** Reads a JW Player setup's file and label values from their regex matches (HelperDispatcher kinds 0/1). */
object JwPlayerHelper {
    @JvmStatic fun parseFileMatch(match: MatchResult): String = match.groupValues[1]
    @JvmStatic fun parseLabelMatch(match: MatchResult): String = match.groupValues[1]
}
