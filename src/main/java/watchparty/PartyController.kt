package watchparty

/** What joins, hosts and ends a party, under the name of the party screen's files (app.party2). */
typealias PartyController = app.party2.WatchPartyManager
