/*
 * Single callback object whose kind picks its action: kind 0 resolves a preference key string
 * through PreferenceKeys.resolve, kind 1 applies a subtitle-sync tolerance in milliseconds to
 * shared state and stored preferences, and any other kind shows a short toast with the message for
 * a ServerFailure.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.alignment.SubtitleSyncSettings
import app.mediaserver.getFailureMessageRes
import app.mediaserver.ServerFailure
import app.prefs.PreferenceKeys

class ContextActionHandler(
    val context: Context,
    val kind: Int
) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return PreferenceKeys.resolve(context, value as String)
            1 -> {
                val milliseconds = value as Int
                SubtitleSyncSettings.initialize(context)
                // Values not listed in toleranceOptions are dropped silently, with no error and no
                // write.
                if (milliseconds in SubtitleSyncSettings.toleranceOptions) {
                    val flow = SubtitleSyncSettings.toleranceFlow
                    // An unchanged value skips both the flow update and the preference write. Mode
                    // 0 is private, and apply writes asynchronously.
                    if (flow.value != milliseconds) {
                        flow.value = milliseconds
                        context.getApplicationContext().getSharedPreferences("sysalin_tv_autosync", 0)
                            .edit()
                            .putInt("automatic_subtitle_sync_tolerance_ms", milliseconds)
                            .apply()
                    }
                }
                return Unit
            }
            else -> {
                val failure = value as ServerFailure
                Toast.makeText(context, context.getString(failure.getFailureMessageRes()), android.widget.Toast.LENGTH_SHORT).show()
                return Unit
            }
        }
    }
}
