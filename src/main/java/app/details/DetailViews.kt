package app.details

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaCastMember

/** A recommended title: what its detail page is opened with (AppNavigation.openRecommendation). */
class Recommendation(val id: String, val type: String)

/** Where focus goes in the detail page's rows (HomeScreenLambda 4 keeps it before the index moves); nothing reads a member. */
class FocusTarget

/** A cast member's card: the name, opened by a click. */
object CastSection {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun castMemberCard(member: MetaCastMember, onClick: () -> Unit, composer: h1.o_2?, changed: Int) {
        Card(onClick = onClick) { Text(member.name) }
    }
}

/** The two ratings, each shown when known. */
object RatingViews {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ratings(first: Float?, second: Float?, composer: h1.o_2?, changed: Int) {
        listOfNotNull(first, second).forEach { Text(it.toString()) }
    }
}

/** A detail page's action button, taking the focus requester that it is handed. */
object ActionButtons {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun actionButton(onClick: () -> Unit, focusRequester: c2.a0_2, composer: h1.o_2?, changed: Int) {
        Button(onClick, Modifier.focusRequester(focusRequester)) {}
    }
}
