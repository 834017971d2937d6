package app.exceptions

/** A URL that app.config.url.UrlConfigParser cannot split into scheme, host and path. */
class UrlSyntaxException(message: String) : Exception(message)
