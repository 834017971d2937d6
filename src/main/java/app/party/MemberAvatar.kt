package app.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text
import app.party2.PartyMember

/** The dot on a member's avatar: what their presence says, in a colour of its own (Java names it CachedRatings). */
typealias PresenceDot = CachedRatings

enum class CachedRatings(val color: Color) {
    Offline(Color(0xFF616161)),
    Away(Color(0xFFFFB300)),
    Busy(Color(0xFFE53935)),
    Watching(Color(0xFF43A047)),
}

/** A member's avatar: the initial of their name on the accent colour, with the presence dot at its corner. */
@Composable
fun MemberAvatar(member: PartyMember, size: Dp, state: PresenceDot, color: Color) {
    Box(Modifier.size(size).background(color, CircleShape)) {
        Text(member.displayName.take(1).uppercase())
        Box(Modifier.align(Alignment.BottomEnd)) { CachedRatingsRow(state, color.value.toLong(), Modifier.size(size / 4), currentComposer, 0) }
    }
}
