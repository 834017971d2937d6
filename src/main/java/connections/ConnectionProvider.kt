package connections

/** What the media-server edit form (app.ui.settings.EditState) edits: a kept connection. */
interface ConnectionProvider
