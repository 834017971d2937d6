package app.panels

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import person.PersonError
import person.PersonLoaded
import person.PersonLoading
import person.PersonViewModel

/** The cast member's page (the cast_detail route; RouteScreen kinds 0 and 16 compose it). */
object PanelScreens {

    /**
     * The person's name, facts and biography, then their films and series, each opening its detail
     * through onOpenTitle(id, type, addon base URL); or the error with a retry. Back leaves through onBack.
     */
    @JvmStatic
    fun panelScreen(viewModel: PersonViewModel?, onBack: () -> Unit, onOpenTitle: Function3<Any?, Any?, Any?, Unit>, composer: Composer?, changed: Int) {
        val model = viewModel ?: hiltViewModel()
        BackHandler(onBack = onBack)
        when (val state = model.uiState.collectAsState().value) {
            PersonLoading -> Text(model.personName)
            is PersonError -> {
                Text(state.message)
                Button(onClick = model::load) { app.account.ui.ScreenLambda(27)(this, currentComposer, 0) }
            }
            is PersonLoaded -> app.person.PersonScreens.PersonContent(state.person, false, {}, onOpenTitle, app.poster.PosterOptions(), 0, {}, currentComposer, 0)
        }
    }
}
