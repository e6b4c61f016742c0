public final class FeatureCheck extends InputHandler
{

    public final boolean dispatch(int i)
    {
        return super.dispatch(i);
    }
}
