package app.predicate

/** The same merged predicate as flows.FirstMatchPredicate (kinds 9 to 12: home's preview prefetch). */
typealias FlowPredicate = flows.FirstMatchPredicate
