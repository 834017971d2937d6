package profilelist

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.profile.ui.ProfileCopyDialogs
import com.sysalin.tv.domain.model.UserProfile

/**
 * The copy-settings dialog's list (SourceSectionLambda kind 2): one item per profile other than
 * [currentId] (the one being set up); a click makes it the source ([selected]) unless a copy runs,
 * and the chosen one carries [focusRequester], as in ProfileCopyDialogs.showCopySettingsDialog.
 */
class SourcesLambda(
    val profiles: List<*>,
    val isCopying: Boolean,
    val currentId: Int?,
    val focusRequester: c2.a0_2,
    val selected: h1.k1_2<*>,
) : (g0.h_2) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.h_2) {
        val sources = profiles.filterIsInstance<UserProfile>().filter { it.id != currentId }
        for (profile in sources) {
            scope.item(profile.id, null) {
                val isSelected = selected.value == profile.id
                val modifier = if (isSelected) c2.d_2.d(androidx.compose.ui.Modifier, focusRequester) else androidx.compose.ui.Modifier
                Button(onClick = { (selected as h1.k1_2<Any?>).value = profile.id }, modifier = modifier, enabled = !isCopying) {
                    Text(ProfileCopyDialogs.profileDisplayName(profile))
                }
            }
        }
    }
}
