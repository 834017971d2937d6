// Stand-in for Compose's GraphicsLayerScope under a copied name (graphics.LayerScope): it keeps what
// a graphics-layer block sets (alpha, scale, compositing, transform origin); nothing draws.
package graphics;

public class LayerScope {
    public float alphaValue = 1f;
    public float scaleXValue = 1f;
    public float scaleYValue = 1f;
    public int compositing = 0;
    public long transformOriginValue = LayerDefaults.ORIGIN;

    public void setAlpha(float value) { alphaValue = value; }

    public void setScaleX(float value) { scaleXValue = value; }

    public void setScaleY(float value) { scaleYValue = value; }

    /** CompositingStrategy: 0 auto, 1 offscreen, 2 mod-alpha. */
    public void setCompositingMode(int value) { compositing = value; }

    public void setCompositingStrategy(int value) { compositing = value; }

    public void setTransformOrigin(long value) { transformOriginValue = value; }
}
