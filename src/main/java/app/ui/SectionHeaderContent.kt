package app.ui

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.party2.PartySource

/** A list's section header (kind 21: the first item of app.stream.ui.StreamSelectionLambda2 mode 1): the section's name; a click hands the section to [onAction]. */
class SectionHeaderContent(private val section: PartySource, private val onAction: Function1<*, *>, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Button(onClick = { (onAction as (Any?) -> Any?)(section) }) { Text(section.name.orEmpty()) }
    }
}
