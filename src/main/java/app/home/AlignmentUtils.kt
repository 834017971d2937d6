package app.home

/** Home's side of a profile change. */
object AlignmentUtils {
    /** Another profile is shown: its continue-watching row is worked out again. */
    @JvmStatic
    fun onCurrentProfileIdChanged(viewModel: HomeViewModel, profileId: String?) = viewModel.onValueChanged()
}
