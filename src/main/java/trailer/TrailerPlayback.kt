package trailer

/** A resolved trailer (video and audio URLs) under the name BackgroundSyncLambda kind 1 gives it. */
typealias TrailerPlayback = app.media2.TrailerResult
