package app.ui

import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview

// Lazy list keys of the cast rows (app.ui.ComposeLambdaDispatch kinds 0 and 1). The index keeps two
// members with one name and role apart, as companyKey does for companies.
fun castMemberKey(index: Int, member: MetaCastMember): String = "$index-${member.name}-${member.character.orEmpty()}"

/** The key of a cast member's card: a reading of its name, the member's key in the card list. */
fun castMemberCardKey(index: Int, member: MetaCastMember): String = "card-" + castMemberKey(index, member)

/** A list entry that wraps a preview (ComposeLambdaDispatch kind 4 keys it by the preview). */
class PreviewEntry(val preview: MetaPreview)
