package app.update

/** Release channel the update check follows; id is the stored value and the feed's channel name. */
enum class SubscriptionUpdate(val id: String) {
    STABLE("stable"),
    BETA("beta"),
}
