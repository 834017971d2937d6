package app.cloud

/** A cloud entry that a picker hands to its callback (app.ui.CallbackAdapter2 kind 6); nobody reads its parts. */
class CloudInfo
