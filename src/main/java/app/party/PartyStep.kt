package app.party

/** The watch-party screen's step, in the order its AnimatedContent (AnimatedContentLambda2) switches on. */
enum class PartyStep { Join, Active, Hosted }
