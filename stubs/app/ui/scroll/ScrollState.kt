// Stand-in for Compose's RoundedCornerShape under the copied name that app.ui.SectionListContent gives
// the comment card's shape (app.ui.CommentListContent hands it an l0.f_2; commentReviewCard takes it as
// its shape).
package app.ui.scroll

typealias ScrollState = l0.f_2
