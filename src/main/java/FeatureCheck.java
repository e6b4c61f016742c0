/**
 * Input handler whose dispatch defers entirely to InputHandler's.
 */
public final class FeatureCheck extends InputHandler
{

    public final boolean dispatch(int key)
    {
        return super.dispatch(key);
    }
}
