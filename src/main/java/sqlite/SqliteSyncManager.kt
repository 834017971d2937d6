package sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The device's SQLite sync store: the titles taken out of continue watching, which its rows leave out. */
class SqliteSyncManager(context: Context) : SQLiteOpenHelper(context, "sync.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE removed_continue_watching (content_id TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun isRemovedFromContinueWatching(contentId: String): Boolean =
        readableDatabase.rawQuery("SELECT 1 FROM removed_continue_watching WHERE content_id = ?", arrayOf(contentId)).use { it.moveToFirst() }

    /** Records a title taken out of continue watching (HomeViewModel.onContinueWatchingRemove). */
    fun removeFromContinueWatching(contentId: String) =
        writableDatabase.execSQL("INSERT OR IGNORE INTO removed_continue_watching (content_id) VALUES (?)", arrayOf(contentId))
}
