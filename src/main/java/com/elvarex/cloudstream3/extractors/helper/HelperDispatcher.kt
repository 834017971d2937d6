/*
 * Maps a fixed integer index to one of many small function bodies, so a single Function1 class can
 * serve as many different callbacks. Each call casts its argument to the type that index expects.
 * Depending on the index, it then mutates the argument and returns Unit, builds or copies a state
 * object, parses or tests a string, reads an id, or hands off to a helper. The index is the only
 * state an instance holds.
 */
package com.elvarex.cloudstream3.extractors.helper

import app.privavia.PrivaViaUiState
import app.privavia.parseSeasonList
import be.j_2
import com.elvarex.cloudstream3.mvvm.stackFrameKey
import com.elvarex.cloudstream3.network.WebViewResolver
import com.elvarex.cloudstream3.network.cookieHeaderPart
import com.elvarex.nicehttp.b
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin

/*
 * Shared lambda dispatcher: the index selects which function body runs.
 */
@Suppress("unused", "UNCHECKED_CAST")
class HelperDispatcher(@JvmField val index: Int) : Function1<Any?, Any> {
	/**
	 * Each index expects its own argument type, and a mismatch throws ClassCastException. Any
	 * index not listed, including negative ones, reaches the final branch and is cast to
	 * SysalinTrCollection.
	 */
	override fun invoke(p1: Any?): Any {
		// Indices 19, 20, 22 and 26 share one branch that sets flags on a j_2 and returns nothing
		// useful; every other index falls through to the inner when.
		return when (index) {
			in 19..20, in 22..22, in 26..26 -> {
				(p1 as j_2).also {
					it.c = true
					// Only 22 and 26 also set a; 19 and 20 set c alone.
					if (index in 22..22 || index in 26..26) it.a = true
				}
				Unit
			}
			else -> {
				when (index) {
					21 -> {
						(p1 as PrivaViaUiState).copy(error = null, message = null)
					}

					23 -> {
						// Ignores p1 and returns a fresh default state on each call.
						PrivaViaUiState()
					}

					24 -> {
						parseSeasonList(p1 as String, false)
					}

					25 -> {
						parseSeasonList(p1 as String, true)
					}

					27 -> {
						(p1 as SysalinTrCatalog).id
					}

					28 -> {
						(p1 as SysalinTrPlugin).id
					}

					0 -> {
						JwPlayerHelper.parseFileMatch(p1 as MatchResult)
					}

					1 -> {
						JwPlayerHelper.parseLabelMatch(p1 as MatchResult)
					}

					2 -> {
						stackFrameKey(p1 as java.lang.StackTraceElement)
					}

					3 -> {
						cookieHeaderPart(p1 as Map.Entry<*,*>)
					}

					4 -> {
						WebViewResolver.isMediaRequest(p1 as okhttp3.Request)
					}

					5 -> {
						WebViewResolver.isBlockedRequest(p1 as okhttp3.Request)
					}

					6 -> {
						WebViewResolver.isCaptchaRequest(p1 as okhttp3.Request)
					}

					7 -> {
						b(p1 as Map.Entry<*,*>)
					}

					8 -> {
						com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader.createProviderFor(p1 as com.elvarex.cloudstream3.MainAPI)
					}

					9 -> {
						com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner.normalizeId(p1 as String)
					}

					10 -> {
						com.sysalin.tv.core.torrent.magnetInfoHash(p1 as String)
					}

					// Both indices ignore p1 and create a new store on every call.
					11, 12 -> {
						datastore.DataStoreFactory.create()
					}

					13 -> {
						// Returns the argument unchanged once the cast confirms it is a String.
						p1 as String
					}

					14 -> {
						p1 as String
						p1.isNotEmpty()
					}

					15 -> {
						com.sysalin.tv.domain.model.catalogKeyFor(p1 as Byte)
					}

					16 -> {
						val s = p1 as String
						s.contains("dropped")
					}

					17 -> {
						val s = p1 as String
						// Matches any key containing "watched", plus exactly "journal_at"; for
						// example "journal_at_x" gives false.
						s.contains("watched") || s == "journal_at"
					}

					18 -> {
						val s = p1 as String
						s.contains("paused")
					}

					else -> {
						(p1 as SysalinTrCollection).id
					}
				}
			}
		}
	}
}
