// Stand-in for AndroidX core's AppOpsManagerCompat helper under its shortened name: b is the context's op package name.
package androidx.core.app

import android.content.Context

object h_2 {
    @JvmStatic
    fun b(context: Context): String = context.opPackageName
}
