package app.panels

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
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
        // The page's loading, error and loaded states run through the first commit's app.ui.UiContentLambda (its person screen):
        // the biography's expanded state and the credits' display options are its states.
        val expanded = remember { mutableStateOf<Any?>(false) } as app.state.MutableState<Any?>
        val options = remember { mutableStateOf<Any?>(null) } as app.state.MutableState<Any?>
        val columns = remember { mutableStateOf<Any?>(null) } as app.state.MutableState<Any?>
        app.ui.UiContentLambda(model, expanded, onOpenTitle as kotlin.jvm.functions.Function3<*, *, *, *>, options, columns)(model.uiState.collectAsState().value, currentComposer, 0)
    }
}
