package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text

/** The detail screen's small rows: a label and its value, each in its own colour (LabelContent restarts it). */
object ItemRowLayout {
    @JvmStatic
    fun LabeledValue(label: String, labelColor: Long, value: String, valueColor: Long, composer: h1.o_2?, changed: Int) {
        Row {
            Text(text = label, color = Color(labelColor.toULong()))
            Text(text = value, color = Color(valueColor.toULong()))
        }
    }
}
