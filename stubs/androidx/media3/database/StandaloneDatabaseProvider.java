// Stand-in for media3's standalone database provider: one SQLite database file of the app's own.
package androidx.media3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StandaloneDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {
    public StandaloneDatabaseProvider(Context context) {
        super(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
