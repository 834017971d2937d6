package app.person

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.poster.PosterOptions
import app.profile.ui.MultiStepLambda
import app.ui.settings.restartGroup
import com.sysalin.tv.domain.model.PersonDetail

/** The cast member's page's parts. */
object PersonScreens {
    /** The page while the person loads: [hint] (their name). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun loading(changed: Int, composer: h1.o_2?, hint: String) = Text(hint)

    /** The page when the person could not be loaded: why, and Retry (its label the first commit's app.account.ui.ScreenLambda kind 27). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun error(message: String, onRetry: Any?, composer: h1.o_2?, changed: Int) {
        Text(message)
        Button(onClick = { (onRetry as Function0<*>)() }) { app.account.ui.ScreenLambda(27)(this, androidx.compose.runtime.currentComposer, 0) }
    }

    /** The loaded page under the name that app/ui/UiContentLambda's person screen calls. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun content(
        person: PersonDetail, expanded: Boolean, onExpandedChange: Any?, onItemClick: Any?, posterOptions: PosterOptions, columns: Int,
        onPosterOptions: Any?, composer: h1.o_2?, changed: Int,
    ) = PersonContent(person, expanded, onExpandedChange as Function1<*, *>, onItemClick as Function3<Any?, Any?, Any?, *>, posterOptions, columns,
        onPosterOptions as Function1<*, *>, composer, changed)

    /**
     * A loaded person: the name, facts and biography, then their films and series, each opening its detail through
     * [onItemClick](id, type, addon base URL). MultiStepLambda stage 3 is its restart block.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun PersonContent(
        person: PersonDetail, expanded: Boolean, onExpandedChange: Function1<*, *>, onItemClick: Function3<Any?, Any?, Any?, *>,
        posterOptions: PosterOptions, columns: Int, onPosterOptions: Function1<*, *>, composer: h1.o_2?, changed: Int,
    ) = (composer as app.state.Composer).restartGroup(
        MultiStepLambda(person, expanded, onExpandedChange, onItemClick, posterOptions, columns, onPosterOptions, changed)) {
        Text(person.name)
        listOfNotNull(person.knownForDepartment, person.birthday, person.placeOfBirth, person.biography).forEach { Text(it) }
        // Each list's cards are the shared poster card (MetaPreviewCard, at PosterCardDefaults' style) and open through the
        // first commit's ItemCallbackAdapter (kind 0 the primary credits, 5 the others).
        val openPrimary = app.home.ItemCallbackAdapter(0, onItemClick as (String, String, String) -> Unit)
        val openSecondary = app.home.ItemCallbackAdapter(5, onItemClick as (String, String, String) -> Unit)
        fun card(item: com.sysalin.tv.domain.model.MetaPreview, open: app.home.ItemCallbackAdapter) = app.ui5.CatalogRowContent.MetaPreviewCard(item,
            { open(item) }, null, components.PosterCardStyleDefaults.Standard, false, false, false, null, null, null, null, false, null, null, null, 0, 0, 0)
        for (item in person.primaryCredits) card(item, openPrimary)
        for (item in person.secondaryCredits) card(item, openSecondary)
    }
}
