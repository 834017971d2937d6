package app.stream

/** The playing stream's info as its panel shows it (HomeScreenLambda 20); nothing reads a member. */
class PlaybackInfo
