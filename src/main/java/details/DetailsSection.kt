package details

/** The detail screen's section in view (SlotContent kind 1 follows the selected episode's season only in EPISODE). */
enum class DetailsSection { EPISODE }
