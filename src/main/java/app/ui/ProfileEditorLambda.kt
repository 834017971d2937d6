/*
 * A one-argument callback whose kind picks one of eight branches, each casting its argument and
 * writing the two shared mutable states. Kind 0 feeds focus properties from requesters held in the
 * states. The other kinds update selection and detail for a source kind, edit mode, a profile, a
 * background, an avatar or a theme. The types held in both states depend on kind, so a caller must
 * pass states whose values match that kind's casts.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.library.ui.SourceKind
import app.profile.ui.parseHexColor
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile

class ProfileEditorLambda(
    val selectedIdState: MutableState<Any?>,
    val detailState: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return run {
                // A requester is skipped when its state holds null.
                val focusProps = p1 as FocusProperties
                val selectedProfileId = selectedIdState.value
                if (selectedProfileId != null) {
                    focusProps.e(selectedProfileId as FocusRequester)
                }
                val pendingDeleteProfile = detailState.value
                if (pendingDeleteProfile != null) {
                    focusProps.b(pendingDeleteProfile as FocusRequester)
                }
                Unit
            }
            1 -> return run {
                // Choosing a source kind also clears the detail state.
                selectedIdState.value = p1 as SourceKind
                detailState.value = null
                Unit
            }
            2 -> return run {
                val isEditingProfile = p1 as Boolean
                selectedIdState.value = isEditingProfile
                // Entering edit mode resets the detail state to 0, and leaving it keeps the old
                // value.
                if (isEditingProfile) {
                    detailState.value = 0
                }
                Unit
            }
            3 -> return run {
                val profile = p1 as UserProfile?
                selectedIdState.value = profile?.id
                val avatarColorHex = profile?.avatarColorHex
                // A profile's color hex is parsed when present. No profile or no hex gives the
                // fixed fallback color.
                detailState.value = if (profile != null && avatarColorHex != null) {
                    parseHexColor(avatarColorHex)
                } else {
                    Color(4283782485)
                }
                Unit
            }
            4 -> return run {
                val background = p1 as ProfileBackgroundCatalogItem
                val currentSelectedBackground = detailState.value
                // Picking the background already in the detail state while the selected id is null
                // clears it, as a toggle. Any other pick stores its id. For example, detail "x"
                // and selected null, then picking "x" gives null. The selected id is cleared
                // either way.
                detailState.value = if (selectedIdState.value != null || currentSelectedBackground != background.id) {
                    background.id
                } else {
                    null
                }
                selectedIdState.value = null
                Unit
            }
            5 -> return run {
                val profile = p1 as UserProfile
                selectedIdState.value = true
                detailState.value = profile
                Unit
            }
            6 -> return run {
                val avatar = p1 as AvatarCatalogItem
                // Picking the selected avatar again deselects it and restores the default color
                // string. Another avatar selects its id and takes its background color only when
                // it has one.
                if (selectedIdState.value == avatar.id) {
                    selectedIdState.value = null
                    detailState.value = "#1E88E5"
                } else {
                    selectedIdState.value = avatar.id
                    avatar.bgColor?.let { detailState.value = it }
                }
                Unit
            }
            else -> return run {
                val theme = p1 as AppTheme
                val identityPageHidden = MainActivity.flags
                // The theme is stored only while the first state holds false, and a non-Boolean
                // value there throws.
                if (!(selectedIdState.value as Boolean)) {
                    detailState.value = theme
                }
                Unit
            }
        }
    }
}
