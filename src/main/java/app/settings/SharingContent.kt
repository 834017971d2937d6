package app.settings

import androidx.activity.compose.BackHandler

/** The sharing screens of RouteScreen's kinds 22 to 24, which exist nowhere else; each is a reading: the place of its route, whose Back leaves. */
object SharingContent {
    fun sharingScreen(onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

    fun sharingOptions(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)

    fun sharingDetails(viewModel: Any?, onBack: () -> Unit, composer: Any?, changed: Int) = BackHandler(onBack = onBack)
}
