// Stand-ins for tmdb-java's entities (not served) that app.ui.DispatchLambda kinds 11-13 hand on; nothing reads them.
package com.uwetrottmann.tmdb2.entities

class TvEpisode

class BaseTvShow

class BaseMovie
