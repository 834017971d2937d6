package app.party2

import kotlinx.serialization.Serializable

/** What a member's player is doing, as its presence tells the party (in this order: PartyMemberRow maps by it). */
@Serializable
enum class PartyStatus { Browsing, Loading, Buffering, Ready, Behind }
