package app.update

/** The release channel under the name that app.crypto.TextHelper.releaseChannel gives it. */
typealias ReleaseChannel = SubscriptionUpdate
