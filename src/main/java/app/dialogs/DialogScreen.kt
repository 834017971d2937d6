package app.dialogs

import androidx.activity.compose.BackHandler

/** RouteScreen kind 20's screen, which exists nowhere else; a reading: the place of its route, whose Back leaves. */
object DialogScreen {
    fun dialogScreen(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)
}
