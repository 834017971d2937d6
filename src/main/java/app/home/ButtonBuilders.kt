package app.home

/** What a resolved next-up entry does to its series' watched mark (ContinueWatchingBuilder2). */
enum class ButtonBuilders { KEEP_WITH_BADGE, KEEP_AND_CLEAR_BADGE }
