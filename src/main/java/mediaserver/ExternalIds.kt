package mediaserver

/** The external-id repository that the DI graph binds (provider 17) and hands to ServiceModule. */
class ExternalIds
