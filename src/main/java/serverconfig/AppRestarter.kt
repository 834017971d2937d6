package serverconfig

import android.content.Context
import android.content.Intent
import android.os.Process
import com.sysalin.tv.MainActivity

/** Restarts the app after its sync server changed: the main screen in a new task, then this process ends. */
class AppRestarter(private val context: Context) {
    fun restart() {
        context.startActivity(Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        Process.killProcess(Process.myPid())
    }
}
