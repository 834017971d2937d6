package repository

/** A title's parental guide (the kinds of content it holds, with their severity). */
class ParentalGuide

/** Fetches a title's parental guide. */
class ParentalGuideRepository

/** Sends the user's reports of a stream that does not play. */
class PlaybackIssueReportRepository

/** The intro and outro segments of an episode, which the player offers to skip. */
class SkipIntroRepository

/** Maps an episode to its Trakt episode for scrobbling. */
class TraktEpisodeMappingService
