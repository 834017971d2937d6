// Stands for the activity library's Compose glue: setContent composes the activity's content
// (with the activity provided to it, also as its LifecycleOwner and LocalContext, and its window's view as LocalView) until the activity is destroyed; BackHandler hands Back to
// onBack while enabled and composed.
package androidx.activity.compose

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.WeakHashMap

/** The activity whose content is being composed. */
val LocalComponentActivity = staticCompositionLocalOf<c.j_2?> { null }

private val compositions = WeakHashMap<c.j_2, Recomposer.Composition>()

fun c.j_2.setContent(content: @Composable () -> Unit) {
    compositions.remove(this)?.dispose()
    val activity = this
    val composition = Recomposer.compose { _, _ ->
        CompositionLocalProvider(LocalComponentActivity provides activity, LocalLifecycleOwner provides activity, LocalContext provides activity,
            LocalView provides activity.window.decorView) { content() }
    }
    compositions[this] = composition
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) compositions.remove(activity)?.dispose()
    })
}

/** The texts that the activity's content showed in its last composition, in call order. */
fun c.j_2.shownTexts(): List<String> = compositions[this]?.texts ?: emptyList()

/** The click and key handlers that the activity's content handed on, as {label, handler}. */
fun c.j_2.shownHandlers(): List<Array<Any?>> = compositions[this]?.composer?.handlers?.toList() ?: emptyList()

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val activity = LocalComponentActivity.current as c.j_2? ?: return
    val callback = remember { OnBackPressedDispatcher.Callback(enabled, onBack) }
    callback.enabled = enabled
    callback.onBack = onBack
    DisposableEffect(activity) {
        activity.onBackPressedDispatcher.addCallback(callback)
        onDispose { activity.onBackPressedDispatcher.removeCallback(callback) }
    }
}

/** Reports the screen fully drawn once predicate holds; the host has no drawn reporter, so nothing is sent. */
@Composable
fun ReportDrawnWhen(predicate: () -> Boolean) {}
