// Stands for the activity library's Compose result launcher, for a runtime permission: the host shows no
// permission dialog, so a launch answers with whether the app holds the permission (granted or not by the device).
package androidx.activity.compose

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I>(private val onLaunch: (I) -> Unit) {
    fun launch(input: I) = onLaunch(input)
}

@Composable
fun rememberLauncherForActivityResult(contract: ActivityResultContracts.RequestPermission, onResult: (Boolean) -> Unit): ManagedActivityResultLauncher<String> {
    val context = LocalContext.current
    return ManagedActivityResultLauncher { permission -> onResult(context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) }
}
