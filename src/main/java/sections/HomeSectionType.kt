package sections

/** A section of home that the layout's rules may show or leave out. */
enum class HomeSectionType { CONTINUE_WATCHING }
