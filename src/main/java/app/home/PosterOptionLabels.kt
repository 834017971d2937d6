package app.home

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * The texts of a poster's option buttons, as DialogContent (PosterOptionsDialog's buttons)
 * hands them to its buttons: open the details; add to or take off the library, or manage the lists
 * of a remote library; mark watched or unwatched.
 */
object DialogSingletons {
    @JvmField
    val firstButtonLabel: Function3<Any?, Any?, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.home_open_details)) }
}

/** The library button's text: [isRemoteLibrary] manages lists; else add, or remove when [isInLibrary]. */
class SecondButtonLabel(val variant: Int, val isRemoteLibrary: Boolean, val isInLibrary: Boolean) : Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) =
        Text(stringResource(if (isRemoteLibrary) R.string.library_manage_lists else if (isInLibrary) R.string.hero_remove_from_library else R.string.hero_add_to_library))
}
