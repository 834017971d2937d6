@file:JvmName("ProfileListKt")

package profiles

import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.home.SelectableChip
import com.sysalin.tv.domain.model.UserProfile
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/**
 * The profiles (ComposeContentLambda kind 5): [text] over a chip per profile, [current] selected; a profile's click hands it
 * and whether it is the current one to [onProfileAction]; then a button with [text] that runs [onClick].
 */
fun ProfileList(profiles: List<*>, current: UserProfile, selected: Boolean, text: String, onClick: Function0<*>,
                onProfileAction: Function2<*, *, *>, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(profiles, current, selected, text, onClick, onProfileAction, changed)) {
    for (profile in profiles.filterIsInstance<UserProfile>()) {
        @Suppress("UNCHECKED_CAST")
        SelectableChip(profile.name, null, profile.id == current.id,
            { (onProfileAction as (Any?, Any?) -> Any?)(profile, profile.id == current.id) }, Modifier, composer, 0)
    }
    Button(onClick = { onClick() }) { Text(text) }
}
