package app.ui.common

import app.stream.ui.SharedStream

/**
 * The shared stream's click (app.ui.ActionRunner's kind 29, under the name PartyHeaderItem uses):
 * hands the shared stream to onStreamClick.
 */
class ClickAction(
    private val onStreamClick: (Any?) -> Unit,
    private val shared: SharedStream,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onStreamClick(shared.stream)
}
