public class Widget2 extends QuestionScreen {
    public int savedIndex;
    public SelectorGroup owner;

    public Widget2( int id, int handle )
    {
        super( id, handle );
        this.flags |= 32;
    }

    public final void initHandle()
    {
        super.initHandle();
        owner = ObjectReaders.readSelectorGroup( dataBlock, -1 );
    }

    public static StreamSlot createOwner()
    {
        return FontFactory.getBodyFont();
    }

    public StreamSlot createDefaults()
    {
        return FontFactory.getSmallFont();
    }

    public final void tick()
    {
        super.tick();
        if( owner.getCount() > 0 ) {
            Widget3 selected = owner.getItem2( savedIndex );
            owner.selectItem( savedIndex, true );
            selected.requestFocus();
        }
    }

    public void release()
    {
        if( owner != null ) {
            savedIndex = owner.selectedIndex;
            owner = null;
        }
        super.release();
    }
}
