// Stand-in for media3's database provider: the SQLite database in which media3 keeps its indexes.
package androidx.media3.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
