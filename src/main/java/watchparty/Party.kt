package watchparty

/** The party the device joined or opened, under the name of the party screen's files (app.party2). */
typealias Party = app.party2.ActiveParty
