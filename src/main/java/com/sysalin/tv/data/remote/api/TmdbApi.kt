package com.sysalin.tv.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** TMDB's API (v3) as tmdb/ calls it; every call carries the app's key as api_key. */
interface TmdbApi {
    @GET("company/{id}")
    suspend fun getCompanyDetails(@Path("id") id: Int, @Query("api_key") apiKey: String): Response<TmdbCompanyDetails>

    @GET("network/{id}")
    suspend fun getNetworkDetails(@Path("id") id: Int, @Query("api_key") apiKey: String): Response<TmdbCompanyDetails>

    @GET("collection/{id}")
    suspend fun getCollectionDetails(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbCollectionDetails>

    @GET("list/{id}")
    suspend fun getListDetails(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
        @Query("page") page: Int,
    ): Response<TmdbListDetails>

    @GET("person/{id}")
    suspend fun getPersonDetails(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbPersonDetails>

    /** A person's films and series, as cast and as crew. */
    @GET("person/{id}/combined_credits")
    suspend fun getPersonCredits(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbPersonCreditsResponse>

    /** Collections (film series) whose name matches [query], in [language]. */
    @GET("search/collection")
    suspend fun searchCollections(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("language") language: String,
    ): Response<TmdbPage<TmdbCollectionSearchResult>>

    @GET("search/company")
    suspend fun searchCompanies(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
    ): Response<TmdbPage<TmdbCompanySearchResult>>

    /** Titles of [mediaType] ("movie" or "tv") of a company or a network, or that the filters pick, in [sortBy] order. */
    @GET("discover/{mediaType}")
    suspend fun discover(
        @Path("mediaType") mediaType: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
        @Query("sort_by") sortBy: String,
        @Query("page") page: Int,
        @Query("with_companies") withCompanies: Int?,
        @Query("with_networks") withNetworks: Int?,
        @Query("with_genres") withGenres: String? = null,
        @Query("primary_release_date.gte") releaseDateGte: String? = null,
        @Query("primary_release_date.lte") releaseDateLte: String? = null,
        @Query("vote_average.gte") voteAverageGte: Double? = null,
        @Query("vote_count.gte") voteCountGte: Int? = null,
        @Query("with_original_language") withOriginalLanguage: String? = null,
        @Query("with_origin_country") withOriginCountry: String? = null,
    ): Response<TmdbPage<TmdbDiscoverResult>>

    /** Titles like the title [id] of [mediaType] ("movie" or "tv"), as TMDB recommends them. */
    @GET("{mediaType}/{id}/recommendations")
    suspend fun getRecommendations(
        @Path("mediaType") mediaType: String,
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbPage<TmdbDiscoverResult>>

    /** The videos (trailers, teasers ...) of the title [id] of [mediaType] ("movie" or "tv"), in [language] and those of [languages]. */
    @GET("{mediaType}/{id}/videos")
    suspend fun getVideos(
        @Path("mediaType") mediaType: String,
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
        @Query("include_video_language") languages: String,
    ): Response<TmdbPage<TmdbVideoResult>>

    /** A show's content ratings, one per country. */
    @GET("tv/{id}/content_ratings")
    suspend fun getTvContentRatings(@Path("id") id: Int, @Query("api_key") apiKey: String): Response<TmdbContentRatings>

    /** A film's release dates with their certifications, by country. */
    @GET("movie/{id}/release_dates")
    suspend fun getMovieReleaseDates(@Path("id") id: Int, @Query("api_key") apiKey: String): Response<TmdbReleaseDates>

    /** A show's cast and crew over all its seasons. */
    @GET("tv/{id}/aggregate_credits")
    suspend fun getTvAggregateCredits(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbAggregateCredits>

    @GET("movie/{id}/credits")
    suspend fun getMovieCredits(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbCreditsResponse>

    @GET("movie/{id}")
    suspend fun getMovieDetails(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbTitleDetails>

    @GET("tv/{id}")
    suspend fun getTvDetails(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbTitleDetails>

    @GET("movie/{id}/images")
    suspend fun getMovieImages(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String?,
    ): Response<tmdb.TmdbImageResponse>

    @GET("tv/{id}/images")
    suspend fun getTvImages(
        @Path("id") id: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String?,
    ): Response<tmdb.TmdbImageResponse>

    /** A show's season with its episodes. */
    @GET("tv/{id}/season/{season}")
    suspend fun getTvSeason(
        @Path("id") id: Int,
        @Path("season") season: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
    ): Response<TmdbSeasonDetails>

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The API at [baseUrl] (TMDB's, or what the setting tmdb.baseUrl names). */
        fun create(client: OkHttpClient, baseUrl: String): TmdbApi = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(TmdbApi::class.java)
    }
}

@Serializable
data class TmdbPage<T>(
    val page: Int = 1,
    val results: List<T> = emptyList(),
    @SerialName("total_pages") val totalPages: Int = 0,
)

/** A company's or a network's details. */
@Serializable
data class TmdbCompanyDetails(
    val id: Int,
    val name: String? = null,
    val description: String? = null,
    @SerialName("logo_path") val logoPath: String? = null,
    @SerialName("origin_country") val originCountry: String? = null,
)

@Serializable
data class TmdbCompanySearchResult(
    val id: Int,
    val name: String? = null,
    @SerialName("logo_path") val logoPath: String? = null,
)

/** A collection (film series) that a search found. */
@Serializable
data class TmdbCollectionSearchResult(
    val id: Int,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
)

/** One title of a discover page: a movie has title and release_date, a show name and first_air_date. */
@Serializable
data class TmdbDiscoverResult(
    val id: Int,
    val title: String? = null,
    val name: String? = null,
    val overview: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Float? = null,
    @SerialName("vote_count") val voteCount: Int? = null,
    @SerialName("media_type") val mediaType: String? = null,
    @SerialName("original_title") val originalTitle: String? = null,
    @SerialName("original_name") val originalName: String? = null,
    @SerialName("original_language") val originalLanguage: String? = null,
)

/** A person's credits: the titles they played in (cast) and worked on (crew), each with its media type. */
@Serializable
data class TmdbPersonCreditsResponse(
    val cast: List<TmdbPersonCreditCast> = emptyList(),
    val crew: List<TmdbPersonCreditCrew> = emptyList(),
)

/** A title that a person played in, with the character. */
@Serializable
data class TmdbPersonCreditCast(
    val id: Int,
    val title: String? = null,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
    @SerialName("media_type") val mediaType: String? = null,
    val character: String? = null,
) {
    fun toDiscoverResult() = TmdbDiscoverResult(id, title, name, null, posterPath, null, releaseDate, firstAirDate, voteAverage?.toFloat(), null, mediaType)
}

/** A title that a person worked on, with the job. */
@Serializable
data class TmdbPersonCreditCrew(
    val id: Int,
    val title: String? = null,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
    @SerialName("media_type") val mediaType: String? = null,
    val job: String? = null,
) {
    fun toDiscoverResult() = TmdbDiscoverResult(id, title, name, null, posterPath, null, releaseDate, firstAirDate, voteAverage?.toFloat(), null, mediaType)
}

/** One film of a collection. */
@Serializable
data class TmdbCollectionPart(
    val id: Int,
    val title: String? = null,
    val overview: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
) {
    fun toDiscoverResult() = TmdbDiscoverResult(id, title, null, overview, posterPath, backdropPath, releaseDate, null, voteAverage?.toFloat(), null, "movie")
}

@Serializable
data class TmdbCollectionDetails(
    val id: Int,
    val name: String? = null,
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    /** The collection's titles. */
    val parts: List<TmdbCollectionPart> = emptyList(),
)

/** A title's production companies, its networks (shows) and the collection it belongs to (films). */
@Serializable
data class TmdbTitleDetails(
    /** A movie's title, a show's name (ExternalExtensionRunner.executeTmdbLoadLinks searches a provider for it). */
    val title: String? = null,
    val name: String? = null,
    @SerialName("production_companies") val productionCompanies: List<TmdbCompanySearchResult> = emptyList(),
    val networks: List<TmdbCompanySearchResult> = emptyList(),
    @SerialName("belongs_to_collection") val belongsToCollection: TmdbCollectionDetails? = null,
    /** A show's state ("Returning Series", "Ended", "Canceled" ...) and its last air date. */
    val status: String? = null,
    @SerialName("last_air_date") val lastAirDate: String? = null,
    val overview: String? = null,
)

@Serializable
data class TmdbListDetails(
    val name: String? = null,
    /** The list's titles on this page, each with its media type. */
    val items: List<TmdbDiscoverResult> = emptyList(),
    val page: Int = 1,
    @SerialName("total_pages") val totalPages: Int = 1,
)

@Serializable
data class TmdbPersonDetails(
    val id: Int,
    val name: String? = null,
    @SerialName("original_name") val originalName: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    val biography: String? = null,
    val birthday: String? = null,
    val deathday: String? = null,
    @SerialName("place_of_birth") val placeOfBirth: String? = null,
    @SerialName("known_for_department") val knownForDepartment: String? = null,
)

@Serializable
data class TmdbContentRatings(val results: List<TmdbContentRating> = emptyList())

/** A show's rating in one country (iso_3166_1). */
@Serializable
data class TmdbContentRating(
    @SerialName("iso_3166_1") val iso31661: String? = null,
    val rating: String? = null,
)

@Serializable
data class TmdbReleaseDates(val results: List<TmdbCountryReleases> = emptyList())

/** A film's releases in one country (iso_3166_1). */
@Serializable
data class TmdbCountryReleases(
    @SerialName("iso_3166_1") val iso31661: String? = null,
    @SerialName("release_dates") val releaseDates: List<TmdbReleaseDate>? = null,
)

@Serializable
data class TmdbReleaseDate(val certification: String? = null)

/** A title's cast (with their characters) and crew (with their jobs). */
@Serializable
data class TmdbCreditsResponse(
    val cast: List<TmdbCredit> = emptyList(),
    val crew: List<TmdbCredit> = emptyList(),
)

@Serializable
data class TmdbCredit(
    val id: Int,
    val name: String? = null,
    val character: String? = null,
    val job: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
)

/** A show's credits over all seasons: each person's roles (cast) or jobs (crew). */
@Serializable
data class TmdbAggregateCredits(
    val cast: List<TmdbAggregateCredit> = emptyList(),
    val crew: List<TmdbAggregateCredit> = emptyList(),
) {
    /** As a title's credits: each person with their first role's character or first job. */
    fun mapAggregateCredits(): TmdbCreditsResponse = TmdbCreditsResponse(
        cast.map { TmdbCredit(it.id, it.name, character = it.roles.firstOrNull()?.character, profilePath = it.profilePath) },
        crew.map { TmdbCredit(it.id, it.name, job = it.jobs.firstOrNull()?.job, profilePath = it.profilePath) },
    )
}

@Serializable
data class TmdbAggregateCredit(
    val id: Int,
    val name: String? = null,
    @SerialName("profile_path") val profilePath: String? = null,
    val roles: List<TmdbAggregateRole> = emptyList(),
    val jobs: List<TmdbAggregateRole> = emptyList(),
)

/** One of a person's roles (its character) or jobs in a show; TMDB gives it no person id. */
@Serializable
data class TmdbAggregateRole(val character: String? = null, val job: String? = null)

/** A show's season: its episodes. */
@Serializable
data class TmdbSeasonDetails(val episodes: List<TmdbSeasonEpisode> = emptyList())

@Serializable
data class TmdbSeasonEpisode(
    @SerialName("season_number") val seasonNumber: Int,
    @SerialName("episode_number") val episodeNumber: Int,
    val name: String? = null,
    val overview: String? = null,
    @SerialName("still_path") val stillPath: String? = null,
    @SerialName("air_date") val airDate: String? = null,
    val runtime: Int? = null,
)
