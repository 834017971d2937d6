package overlay

import androidx.activity.compose.BackHandler
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaCastMember

/** The player overlay's title panels (ui2.WorkspaceContent variant 1): a title's details and a cast member's. */
object PlayerOverlayPanels {
    /** A cast member: name and character; Back or the button dismisses it. */
    @JvmStatic
    fun castMemberDetails(member: MetaCastMember, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        BackHandler(onBack = onDismiss)
        Text(member.name)
        member.character?.let { Text(it) }
        Button(onClick = onDismiss) { Text(member.name) }
    }

    /** A title's details: its texts and counts, then its cast ([items]), each opening its panel ([onSelect]). */
    @JvmStatic
    fun metaDetails(
        title: String?, subtitle: String?, description: String?, firstCount: Int?, secondCount: Int?, label: String?,
        caption: String?, footer: String?, items: List<*>, onSelect: (Any?) -> Unit, composer: h1.o_2?, changed: Int,
    ) {
        listOfNotNull(title, subtitle, description, firstCount?.toString(), secondCount?.toString(), label, caption).forEach { Text(it) }
        items.filterIsInstance<MetaCastMember>().forEach { member -> Button(onClick = { onSelect(member) }) { Text(member.name) } }
        footer?.let { Text(it) }
    }
}
