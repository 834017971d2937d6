package settings

/** Home's rows whose item order the user may set. */
enum class HomeRowType {
    CONTINUE_WATCHING,
}
