public interface StateListener
{
    void notifyState(final Canvas2 canvas, final boolean state);
}
