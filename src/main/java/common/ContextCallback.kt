package common

import android.content.Context
import android.widget.Toast

/** A failure's message for the user; kind 2 shows it as a short toast. */
class ContextCallback(private val context: Context, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
