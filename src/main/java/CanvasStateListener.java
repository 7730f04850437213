/**
 * Callback that receives a Canvas2 together with a boolean state value.
 */
public interface CanvasStateListener
{
    void notifyState(final Canvas2 canvas, final boolean state);
}
