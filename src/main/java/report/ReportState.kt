package report

/** The playback issue report's dialog: the requester of its first choice. */
class ReportState(val focusRequester: c2.a0_2)

/** Once the report dialog has drawn a frame, its first choice takes focus (app.ui.MultiTaskLambda kind 13). */
class ReportLambda(private val state: ReportState) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        state.focusRequester.a()
    }
}
