/*
 * Builds a composable column body that shows the settings rows in a full-width LazyColumn, with a
 * SidebarScrollIndicator sharing the same LazyListState. A SettingsGroupContentAction, holding
 * every passed state holder and flag, supplies the rows. The list spaces rows 10 dp apart and pads
 * its bottom with the layout token.
 */
package app.ui.settings

import app.design.tokens.LayoutTokenDefaults
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bellebex.BellebexProvider
import com.sysalin.tv.data.local.BellebexSettingsRepository

/** Content of the settings group card: a list of setting rows with a scroll indicator. */
fun settingsGroupContent(
    context: Context,
    repository: BellebexSettingsRepository,
    prefs: BellebexProvider,
    visibleState: MutableState<Boolean>,
    stateQ: app.state.MutableState<String?>,
    stateR: MutableState<Boolean>,
    stateS: MutableState<Boolean>,
    stateT: app.state.MutableState<String?>,
    stateU: MutableState<Boolean>,
    settingsState: BellebexSettingsViewModel,
    flagA: Boolean,
    flagB: Boolean,
    flagC: Boolean,
): @Composable ColumnScope.() -> Unit = {
    val listState = rememberLazyListState()
    Box(Modifier.fillMaxWidth()) {
        // The action is rebuilt only when one of these keys changes. stateQ, stateR, stateS,
        // stateT and stateU are not keys, so passing new holders for them alone keeps the earlier
        // action and its old holders.
        val rowsContent = remember(visibleState, settingsState, repository, flagA, flagB, prefs, flagC, context) {
            SettingsGroupContentAction(
                context, repository, prefs, visibleState, stateQ, stateR, stateS, stateT, stateU,
                settingsState, flagA, flagB, flagC,
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(bottom = LayoutTokenDefaults.tokens.listBottomPadding),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = rowsContent,
        )
        // It is placed after the list in the Box, so it draws on top and follows the scroll
        // position through listState.
        SidebarScrollIndicator(listState)
    }
}
