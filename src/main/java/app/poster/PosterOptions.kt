package app.poster

/** The poster options that a person's credits are shown with (app.person.PersonScreens.PersonContent is handed them). */
class PosterOptions
