/*
 * Shows every value collected from a flow as a short toast. With kind 0 each value must be a
 * PartyEvent, which becomes a localized message from string resources, with the member name or the
 * media title filled in. Any other kind expects the value to already be the message text.
 */
package app.party

import android.content.Context
import android.widget.Toast
import app.party2.MediaChanged
import app.party2.MemberJoined
import app.party2.MemberLeft
import app.party2.PartyControlMode
import app.party2.PartyEnded
import app.party2.PartyEvent
import app.party2.PartyRemoved
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 turns every party event into a short toast; any other kind toasts the collected
// message as it is.
class PartyEventToaster(
    val context: Context,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as PartyEvent
                // This when is used as an expression with no else branch, so it compiles only
                // while its cases cover every PartyEvent subtype; a new subtype must get a message
                // here.
                val message: String = when (event) {
                    is MemberJoined -> context.getString(R.string.party_member_joined, event.name)
                    is MemberLeft -> context.getString(R.string.party_member_left, event.name)
                    PartyRemoved -> context.getString(R.string.party_removed)
                    PartyEnded -> context.getString(R.string.party_ended)
                    is MediaChanged -> context.getString(R.string.party_media_changed, event.media.title)
                    is PartyControlMode -> context.getString(
                        if (event.hostOnly) R.string.party_control_host_only else R.string.party_control_everyone
                    )
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val message = value as String
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
