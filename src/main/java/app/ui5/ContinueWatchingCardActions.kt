package app.ui5

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp

/** A continue-watching card's click (ContinueWatchingItemContent): the row's click handler with the card's entry. */
class AlignmentUtils(val onClick: Function1<Any?, Any?>, val target: ActionTarget, val kind: Int) : () -> Unit {
    override fun invoke() {
        onClick(target)
    }
}

/** A continue-watching card's long click (ContinueWatchingItemContent): its entry becomes the one whose options show. */
class AccountStats(val target: ActionTarget, val menuTarget: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        menuTarget.value = target
    }
}

/** The continue-watching card in the form ContinueWatchingItemContent calls it. */
object CardComposer {
    /**
     * One card: the title and, for an episode, its season and episode; a click and a long click run
     * [onClick] and [onLongClick]. Artwork, size, scale and the progress bar are drawing.
     */
    @JvmStatic
    fun ContinueWatchingCard(
        target: ActionTarget, onClick: () -> Any?, onLongClick: () -> Any?, modifier: app.ui.modifier.Modifier?, width: Float,
        height: Float, showProgress: Boolean, showLabel: Boolean, style: Any?, isFocused: Boolean, scale: Float, textStyle: Any?,
        composer: Any?, changed: Int, changed1: Int, defaults: Int,
    ) = Card(onClick = { onClick() }, modifier = modifier ?: androidx.compose.ui.Modifier, onLongClick = { onLongClick() }) {
        val (name, season, episode) = when (target) {
            is InProgress -> Triple(target.progress.name, target.progress.season, target.progress.episode)
            is NextUp -> Triple(target.info.name, target.info.season, target.info.episode)
        }
        Text(name)
        if (showLabel && season != null && episode != null) Text("S${season}E$episode")
    }
}
