/*
 * Draws one party member row: an avatar with a presence dot, the member's name with optional "you"
 * and host labels, a status line that fades when it changes, and an optional close icon. The dot
 * and the status text both come from party.presenceOf(member), compared against
 * party.media.buildMediaKey(), so a member on other media reads as away or elsewhere whatever
 * their status. AnimatedPartyMemberRow decides whether removal is offered and makes the whole row
 * clickable. For the local member, the caller's selfBehindMs replaces any lag reported in
 * presence.
 */
package app.party

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.coroutines.formatDuration
import app.design.tokens.LocalAppColors
import com.manitux.nuviotv.R
import app.party2.ActiveParty
import app.party2.PartyMember
import app.party2.PartyStatus

@Composable
fun RowScope.PartyMemberRowContent(
    party: ActiveParty,
    member: PartyMember,
    accentColor: Color,
    onRemove: (() -> Unit)?,
    selfBehindMs: Long?,
) {
    // A member with no presence entry is shown as offline by both the dot here and the status text
    // below.
    val presence = party.presenceOf(member)
    val dotState = when {
        presence == null -> PresenceDot.Offline
        // A mismatched media key means the member is on different media, so the dot is Away before
        // the status is even looked at.
        presence.mediaKey != party.media.buildMediaKey() -> PresenceDot.Away
        // Mapped by PartyStatus declaration order
        else -> when (presence.status.ordinal) {
            // Ordinals 0 and 4 both give Away and 1 and 2 both give Busy, so only ordinal 3 shows
            // Watching; a constant added after ordinal 4 would throw during composition.
            0 -> PresenceDot.Away
            1, 2 -> PresenceDot.Busy
            3 -> PresenceDot.Watching
            4 -> PresenceDot.Away
            else -> throw NoWhenBranchMatchedException()
        }
    }
    MemberAvatar(member = member, size = 44.dp, state = dotState, color = accentColor)
    // Weight 1f gives the text column all width left after the avatar, which keeps the close icon
    // at the row's end.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.small),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            var name = member.displayName
            if (member.id == party.memberId) {
                // The local member's name gets the localized party_you text appended in
                // parentheses.
                name = "$name (${stringResource(R.string.party_you)})"
            }
            // With fill = false a short name keeps its own width, while a long one shrinks and
            // ellipsizes so the host label stays visible.
            Text(
                text = name,
                modifier = Modifier.weight(1f, fill = false),
                color = LocalAppColors.current.textPrimary,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The host label is shown for whichever member matches hostMemberId, which may also be
            // the local member.
            if (member.id == party.hostMemberId) {
                Text(
                    text = stringResource(R.string.party_host),
                    color = LocalAppColors.current.accent,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        // For the local member the caller's selfBehindMs is used as is; for others a value exists
        // only when status is Behind on the same media, and a missing behindMs counts as 0, so the
        // status still reads as behind.
        val behindMs: Long? = if (member.id == party.memberId) {
            selfBehindMs
        } else {
            party.presenceOf(member)
                ?.takeIf { it.status == PartyStatus.Behind && it.mediaKey == party.media.buildMediaKey() }
                ?.let { it.behindMs ?: 0L }
        }
        // A non-null behindMs takes priority over every other status text.
        val statusText = if (behindMs != null) {
            stringResource(R.string.party_behind, formatDuration(behindMs))
        } else {
            val memberPresence = party.presenceOf(member)
            val statusRes = when {
                memberPresence == null -> R.string.party_status_offline
                // On other media only Browsing gives the choosing text; every other status gives
                // elsewhere.
                memberPresence.mediaKey != party.media.buildMediaKey() ->
                    if (memberPresence.status != PartyStatus.Browsing) {
                        R.string.party_status_elsewhere
                    } else {
                        R.string.party_status_choosing
                    }
                // Mapped by PartyStatus declaration order
                else -> when (memberPresence.status.ordinal) {
                    0 -> R.string.party_status_choosing
                    1 -> R.string.party_status_loading
                    2 -> R.string.party_status_buffering
                    3, 4 -> R.string.party_status_ready
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            stringResource(statusRes)
        }
        // Keyed on the final string, so the fade runs only when the visible text actually changes.
        AnimatedContent(
            targetState = statusText,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "partyMemberStatus",
        ) { status ->
            Text(text = status)
        }
    }
    // The icon has no click handler of its own; the click comes from the row modifier in
    // AnimatedPartyMemberRow.
    if (onRemove != null) {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(R.string.party_remove),
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.textSecondary,
        )
    }
}

/**
 * Offers removal only when the local member is host and the row is someone else; the click stores
 * the member in removeTarget rather than removing it, leaving the action to whatever reads that
 * state.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedPartyMemberRow(
    party: ActiveParty,
    member: PartyMember,
    accentColor: Color,
    removeTarget: MutableState<PartyMember?>,
    selfBehindMs: Long?,
) {
    // Only the host may remove other members
    val onRemove: (() -> Unit)? = if (party.isHost && member.id != party.memberId) {
        // Remembered per member, so recomposition reuses the same lambda instance, and clicking
        // only sets removeTarget to this member.
        remember(member) { { removeTarget.value = member } }
    } else {
        null
    }
    // The row with a remove mark is clicked to remove its member.
    val rowModifier = if (onRemove != null) Modifier.clickable(onClickLabel = stringResource(R.string.party_remove), onClick = onRemove) else Modifier
    Row(rowModifier, verticalAlignment = Alignment.CenterVertically) { PartyMemberRowContent(party, member, accentColor, onRemove, selfBehindMs) }
}
