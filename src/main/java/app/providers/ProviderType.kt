package app.providers

/** A kind of media server that the settings sign in on (its client), under the name that the connect action gives it. */
typealias ProviderType = mediabrowser.AuthorizedApiBase
