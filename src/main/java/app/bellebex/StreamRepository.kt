package app.bellebex

/** The stream screen's repository under the name that its debrid refresh (StreamSourceRefresher) gives it. */
typealias StreamRepository = app.streams.AddonStreamRepository
