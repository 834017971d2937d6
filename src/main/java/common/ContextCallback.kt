package common

import android.content.Context
import android.widget.Toast
import app.mediaserver.ServerFailure
import app.mediaserver.getFailureMessageRes

/** Callbacks that tell the user something through [context]; [kind] 2 shows a media-server failure's message. */
class ContextCallback(private val context: Context, private val kind: Int) : (ServerFailure) -> Unit {
    override fun invoke(failure: ServerFailure) {
        when (kind) {
            2 -> Toast.makeText(context, context.getString(failure.getFailureMessageRes()), Toast.LENGTH_SHORT).show()
            else -> error("ContextCallback kind $kind is not in the build")
        }
    }
}
