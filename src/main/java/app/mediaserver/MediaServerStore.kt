/*
 * Holds one storage object created from the given context and two fixed strings.
 */
package app.mediaserver

import android.content.Context
import io.sentry.y3_2

class MediaServerStore(context: Context) {
    val storage = y3_2(context, "media_servers", "com.sysalin.tv.mediaservers.v1")
}
