package app.home

import cards.HomeCard
import com.sysalin.tv.domain.model.MetaPreview

/** A title's card; a placeholder's id starts with "__placeholder_". */
class ContentCard(val id: String) : HomeCard

/** An action's card (see all, more). */
class ActionCard : HomeCard

/** A gap between cards. */
class SpacerCard : HomeCard

/** The card that focus settled on, with the title of the row it belongs to. */
data class FocusedCard(val contentId: String, val card: HomeCard)

/** The focused row item: the title it previews, if any. */
class RowFocusState(val preview: MetaPreview?)
