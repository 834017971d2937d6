package app.ui

import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LibraryListPrivacy

/** A button's label by kind (button scope, composer, changed); 4: a list privacy's name (LibraryPrivacyItem). */
class MetadataSelector(private val value: Any?, private val kind: Int) : Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) {
        when (kind) {
            // The label comes from the current Context rather than from stringResource.
            4 -> Text((value as LibraryListPrivacy).label(LocalContext.current))
        }
    }
}
