package app.ui5

import androidx.tv.material3.Text

/** A list's chip item (kind 20: the last item of app.stream.ui.StreamSelectionLambda2 mode 1): its title. */
class SourceChipItem(private val title: String, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(title)
    }
}
