package app.info

import androidx.activity.compose.BackHandler

/** RouteScreen's last kind's screen, which exists nowhere else; a reading: the place of its route, whose Back leaves. */
object BackStackLambda {
    fun backStackScreen(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)
}
