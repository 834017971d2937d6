package app.media2

/** The trailers of a title (TMDB's lookup extends it); the player host hands it to the post-play state. */
class TrailerRepository
