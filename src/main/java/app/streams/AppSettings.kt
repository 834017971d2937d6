/*
 * Holds stream badge display options: the badge rules, file-size badges and addon logos shown by
 * default, and BOTTOM placement.
 */
package app.streams

/**
 * Stream badge display settings.
 */
data class AppSettings(
    @JvmField
    val rules: StreamSettings = StreamSettings(),
    @JvmField
    val showFileSizeBadges: Boolean = true,
    @JvmField
    val showAddonLogo: Boolean = true,
    @JvmField
    val badgePlacement: ResolutionSetting = ResolutionSetting.BOTTOM,
) {
    override fun toString(): String =
        "StreamBadgeSettings(rules=$rules, showFileSizeBadges=$showFileSizeBadges, showAddonLogo=$showAddonLogo, badgePlacement=$badgePlacement)"
}
