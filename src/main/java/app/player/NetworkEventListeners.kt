package app.player

import okhttp3.EventListener

/** The event listeners of the app's OkHttp clients (app.coroutines.DefaultProvider kinds 22 and 23): none listens. */
object NetworkEventListeners {
    val factory: EventListener.Factory = EventListener.Factory { EventListener.NONE }
}
