/**
 * List screen base that keeps its selection across release(): release() saves the selected index
 * and drops the list, initHandle() reads the list again, and each tick() reselects and focuses the
 * saved item while the list is non-empty.
 */
public class Widget2 extends QuestionScreen {
    public int savedIndex;
    public SelectorGroup itemList;

    public Widget2( int id, int handle )
    {
        super( id, handle );
        this.flags |= 32;
    }

    public final void initHandle()
    {
        super.initHandle();
        itemList = ObjectReaders.readSelectorGroup( dataBlock, -1 );
    }

    public static StreamSlot getFlippedFont()
    {
        return FontFactory.getBodyFont();
    }

    public StreamSlot getDefaultFont()
    {
        return FontFactory.getSmallFont();
    }

    public final void tick()
    {
        super.tick();
        if( itemList.getCount() > 0 ) {
            // savedIndex must still be a valid item index for the re-read list.
            Widget3 selected = itemList.getItem2( savedIndex );
            itemList.selectItem( savedIndex, true );
            selected.requestFocus();
        }
    }

    public void release()
    {
        if( itemList != null ) {
            savedIndex = itemList.selectedIndex;
            itemList = null;
        }
        super.release();
    }
}
