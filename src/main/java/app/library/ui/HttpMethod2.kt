package app.library.ui

/** What the library screen shows: the saved titles, the media servers' shelves, or a list service's lists. */
enum class HttpMethod2 { Saved, Servers, Lists }
