package app.privavia

/** The PrivaVia repository that the DI graph binds (provider 15) and hands to ServiceModule. */
class PrivaViaRepository
