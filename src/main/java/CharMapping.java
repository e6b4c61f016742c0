/**
 * Builds a two-step mapping from board-pile cards to six codes. forward stores each card's id by
 * position, so lookup finds the card's position and folds it into one of six slots with % 6. Cards
 * with ids -18, -22 and -23 claim codes -35, -36 and -32 for their slot. Every slot still at -1 is
 * then filled from the unused codes of -32 to -37, taken from the end of the spare list. For
 * example, a lone -18 card at position 7 puts -35 in slot 1, and slot 0 then takes -37.
 */
public final class CharMapping
{

    public static CharMapping getInstance()
    {
        return GameContext2.getCharMapping();
    }

    public final void buildFrom(TableScreen tablescreen)
    {
        SelectorGroup cards = tablescreen.getBoardPile();
        int cardCount = cards.getCount();
        forward.setSize(cardCount);
        reverse.setSize(6);
        GameUtil.fillRange(reverse, -1, 0, reverse.size() - 1);
        IntList spare = new IntList();
        spare.setSize(6);
        for(int k = 0; k < 6; k++)
        {
            spare.set(-32 - k, k);
        }

        for(int index = 0; index < cardCount; index++)
        {
            byte id = cards.getItem2(index).flags;
            forward.set(id, index);
            int code = -1;
            int target = index % reverse.size();
            if(-18 == id)
                code = -35;
            else
            if(-22 == id)
                code = -36;
            else
            if(-23 == id)
                code = -32;
            if(code != -1)
            {
                reverse.set(code, target);
                spare.remove(code);
            }
        }

        int slots = reverse.size();
        for(int slot = 0; slot < slots; slot++)
            if(reverse.get(slot) == -1)
            {
                int last = spare.size() - 1;
                int spareCode = spare.get(last);
                reverse.set(spareCode, slot);
                spare.removeAt(last);
            }

    }

    public final int lookup(int id)
    {
        int slot = forward.indexOf(id) % reverse.size();
        return reverse.get(slot);
    }

    public IntList forward;
    public IntList reverse;

    public CharMapping()
    {
        forward = new IntList();
        reverse = new IntList();
    }
}
