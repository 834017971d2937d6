package app.privavia

/** The PrivaVia library's lists: the account's API client that their changes go through. */
class ServerMatcherRepository(val api: ApiClient)
