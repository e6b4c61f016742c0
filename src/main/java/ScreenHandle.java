/**
 * Handle to a stream section whose object 0 is a widget. isReady reports whether the section is
 * ready, and setShown attaches that widget to GameContext2's main group or detaches it.
 * createDefault uses section 0.
 */
public final class ScreenHandle
{

    public final boolean isReady()
    {
        return GameCache.isSectionReady(source);
    }

    public static ScreenHandle createDefault()
    {
        return new ScreenHandle(GameCache.loadSectionById(0));
    }

    public final void setShown(boolean shown)
    {
        Widget3 widget = Widget3.asWidget(source.reader.getObject(0));
        if(shown)
        {
            widget.setContainer(GameContext2.getInstance2());
        } else
        {
            widget.setContainer((SpriteGroup)null);
        }
    }

    public StreamSession source;

    public ScreenHandle()
    {
    }

    private ScreenHandle(StreamSession section)
    {
        source = section;
    }
}
