package app.scrapers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.actions.ScraperViewModel
import app.actions.ToggleScraper
import app.ui.settings.restartGroup
import com.sysalin.tv.domain.model.ScraperInfo

/** A scraper row's switch (app.ui.ContentLambda kind 3; its only kind is 8): turns [info] on or off. */
class ScraperToggleLambda(private val viewModel: ScraperViewModel, private val info: ScraperInfo, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = viewModel.onEvent(ToggleScraper(info.id, enabled))
}

/** A scraper row's open action (app.ui.ContentLambda kind 3; its only kind is 1): views the page of [info]'s repository. */
class ScraperOpenLambda(
    private val viewModel: ScraperViewModel, private val info: ScraperInfo, private val context: Context, private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val repository = viewModel.uiState.value.repositories.firstOrNull { it.id == info.repositoryId } ?: return
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(repository.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

/** One stream that a scraper's test found: its title (SwitchingFunction2 kind 11 restarts it). */
@Suppress("UNUSED_PARAMETER")
fun showLocalScraperResult(result: com.sysalin.tv.domain.model.LocalScraperResult, composer: h1.o_2?, changed: Int) =
    (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.home.SwitchingFunction2(result, 11)) { androidx.tv.material3.Text(result.title) }
