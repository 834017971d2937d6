package modes

/** The mode a ModeAware editor works in; standard unless it says otherwise. */
enum class Mode { standard }
