// Stands in for the AndroidX core helper that checks the install-packages permission and hands an
// APK to the system installer: installing is a device action, so the hand-off is recorded only.
package androidx.core.app

import android.content.Context
import java.io.File

object k0_2 {
    var installed: File? = null

    /** Whether the app may install packages (from Android 8, the user's "install unknown apps" grant). */
    fun a(context: Context): Boolean = android.os.Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls()

    /** Hands the APK to the installer. */
    fun h(context: Context, apk: File) {
        installed = apk
    }
}
