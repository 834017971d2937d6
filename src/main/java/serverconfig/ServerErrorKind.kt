package serverconfig

/** Why a sync server's discovery document was refused; the server settings show a message for each. */
enum class ServerErrorKind {
    Blank,
    OfficialConfiguration,
    ForbiddenRedirect,
    Http,
    OversizedResponse,
    InvalidJson,
    UnsupportedApi,
    Incomplete,
    QuickStartClientForbidden,
    MissingQuickStartConfiguration,
    MissingCredentials,
}
