package servers

/** A media server kind that can be added (app.ui.ActionBar kind 3): the Jellyfin and Emby clients. */
typealias ServerProvider = mediabrowser.AuthorizedApiBase
