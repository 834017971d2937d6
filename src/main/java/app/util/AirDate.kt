package app.util

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** An air date given as "yyyy-MM-dd..." in the device's medium date form; any other text as it is. */
fun formatAirDate(context: Context, date: String): String {
    val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10)) }.getOrNull() ?: return date
    return DateFormat.getMediumDateFormat(context).format(parsed)
}

/** An episode's detail line (its air date or its title) as shown beside "season, episode": a date in the device's form. */
fun formatEpisodeDetail(context: Context, detail: String): String = formatAirDate(context, detail)
