package previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// The layout settings' option cards' previews (ComposeContentHost kinds 5 and else): the art is missing, so each is a
// plain shape in its own colour.

@Composable fun CardStylePreview(modifier: Modifier) = Box(modifier.background(Color(0xFF3F51B5)))
@Composable fun WideStylePreview(modifier: Modifier) = Box(modifier.background(Color(0xFF009688)))
@Composable fun PosterStylePreview(modifier: Modifier) = Box(modifier.background(Color(0xFFFF9800)))
@Composable fun ClassicLayoutPreview(modifier: Modifier) = Box(modifier.background(Color(0xFF673AB7)))
@Composable fun GridLayoutPreview(modifier: Modifier) = Box(modifier.background(Color(0xFF4CAF50)))
@Composable fun ModernLayoutPreview(modifier: Modifier) = Box(modifier.background(Color(0xFFE91E63)))
