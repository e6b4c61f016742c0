public final class ScreenHandle
{

    public final boolean isReady()
    {
        return GameCache.isSectionReady(source);
    }

    public static ScreenHandle createDefault()
    {
        StreamSession streamsession = GameCache.loadSectionById(0);
        return new ScreenHandle(streamsession);
    }

    public final void setListener(boolean flag)
    {
        Bitmap sectionreader = source.reader;
        Widget3 widget3 = Widget3.asWidget(sectionreader.getObject(0));
        if(flag)
        {
            SpriteGroup spritegroup = GameContext2.getInstance2();
            widget3.setContainer(spritegroup);
        } else
        {
            widget3.setContainer((SpriteGroup)null);
        }
    }

    public StreamSession source;

    public ScreenHandle()
    {
    }

    private ScreenHandle(StreamSession streamsession)
    {
        source = streamsession;
    }
}
