package person

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.navigation.Detail
import com.manitux.nuviotv.R

/**
 * The content of the cast member's route, in its plainest form until the person screen's own
 * composables (PersonScreens, PanelScreens) are in the build: the person's name, facts and
 * biography, then their films and series, each opening its detail; or the error with a retry.
 */
class PersonRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: PersonViewModel = hiltViewModel(entry as NavBackStackEntry)
        when (val state = viewModel.uiState.collectAsState().value) {
            PersonLoading -> Text(viewModel.personName)
            is PersonError -> {
                Text(state.message)
                Button(onClick = viewModel::load) { Text(stringResource(R.string.cast_detail_retry)) }
            }
            is PersonLoaded -> {
                val person = state.person
                Text(person.name)
                listOfNotNull(person.knownForDepartment, person.birthday, person.placeOfBirth, person.biography).forEach { Text(it) }
                for (item in person.primaryCredits + person.secondaryCredits) {
                    Card(onClick = { navController.navigate(Detail.buildUrl(item.id, item.apiType)) }) { Text(item.name) }
                }
            }
        }
    }
}
