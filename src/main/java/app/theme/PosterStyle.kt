package app.theme

/** The poster style that a collection's folder row draws with, under the name ScreenContentLambda casts to. */
typealias PosterStyle = app.ui5.PosterCardStyle
