package app.home

import app.home2.reloadHomeCatalogs
import com.sysalin.tv.domain.model.HomeLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Home's collector of the layout setting (collectFirstEmission): the first value is the layout home
 * loads with; each later one is a new layout, which decides which catalogs load at once, so home
 * loads again.
 */
class HomeLayoutCollector(val viewModel: HomeViewModel, val isFirstValue: Ref.BooleanRef) : FlowCollector<HomeLayout> {
    override suspend fun emit(value: HomeLayout) {
        if (isFirstValue.element) isFirstValue.element = false
        else {
            viewModel._uiState.update { it.copy(homeLayout = value) }
            viewModel.reloadHomeCatalogs(viewModel.installedAddons, true)
        }
    }
}
