package app.ui

/** The detail screen's parts: which one holds focus (hero, episodes, cast, companies ...) and which tab opens first. */
enum class ContentType2 { HERO, EPISODE, STREAMS, CAST, CAST_MEMBER, COLLECTION, MORE_LIKE_THIS, COMPANY_OR_NETWORK, INFO }
