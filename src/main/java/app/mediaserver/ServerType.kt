package app.mediaserver

/** A kind of media server, as the sign-in dialog names it: its product and the oldest version the app supports. */
interface ServerType {
    val displayName: String
    val minVersion: String
}
