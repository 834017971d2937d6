package nd

/** A navigation destination of the app: each one builds the route strings that the navigation host parses. */
abstract class DataStoreFactory
