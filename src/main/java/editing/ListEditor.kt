package editing

/** What modes.ModeAware extends: an editor that works in a mode. */
interface ListEditor
