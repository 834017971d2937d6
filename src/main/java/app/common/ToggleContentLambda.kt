package app.common

import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * A button's label, picked by kind: 5 the collections import's fetch from a URL (CollectionFileItem),
 * which reads import; while [loading] the indicator beside it shows that the fetch runs.
 */
class ToggleContentLambda(val loading: Boolean, val kind: Int, val flags: Byte) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        Text(app.home2.stringResource(R.string.collections_import, composer as h1.o_2))
    }
}
