package settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * A settings card: its leading and status icons, title, description and value, then its tags,
 * features and origins, and its actions below. [onClick] runs while [enabled].
 */
@Composable
fun SettingsItemCard(
    title: String,
    description: String,
    value: String?,
    onClick: () -> Unit,
    enabled: Boolean = true,
    statusIcon: ImageVector? = null,
    features: List<String> = emptyList(),
    origins: List<String> = emptyList(),
    tags: List<String> = emptyList(),
    leadingIcon: ImageVector? = null,
    iconUrl: String? = null,
    actions: @Composable () -> Unit = {},
) {
    Card(onClick = { if (enabled) onClick() }) {
        leadingIcon?.let { Icon(imageVector = it, contentDescription = null) }
        Text(text = title)
        if (description.isNotEmpty()) Text(text = description)
        value?.let { Text(text = it) }
        statusIcon?.let { Icon(imageVector = it, contentDescription = null) }
        (tags + features + origins).forEach { Text(text = it) }
    }
    actions()
}

/** The panel that holds a settings screen's content. */
@Composable
fun SettingsPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) = Column(modifier = modifier) { content() }
