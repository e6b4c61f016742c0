public final class CharMapping
{

    public static CharMapping getInstance()
    {
        return GameContext2.getMeter();
    }

    public final void buildFrom(TableScreen tablescreen)
    {
        SelectorGroup itemlist = tablescreen.getBoardPile();
        int i = itemlist.getCount();
        forward.setSize(i);
        reverse.setSize(6);
        IntList intlist = reverse;
        int j = reverse.size() - 1;
        GameUtil.fillRange(intlist, -1, 0, j);
        IntList intlist1 = new IntList();
        intlist1.setSize(6);
        for(int k = 0; k < 6; k++)
        {
            int i1 = -32 - k;
            intlist1.set(i1, k);
        }

        for(int l = 0; l < i; l++)
        {
            byte byte0 = itemlist.getItem2(l).flags;
            forward.set(byte0, l);
            int j1 = -1;
            int i2 = l % reverse.size();
            if(-18 == byte0)
                j1 = -35;
            else
            if(-22 == byte0)
                j1 = -36;
            else
            if(-23 == byte0)
                j1 = -32;
            if(j1 != -1)
            {
                reverse.set(j1, i2);
                intlist1.remove(j1);
            }
        }

        int k1 = reverse.size();
        for(int l1 = 0; l1 < k1; l1++)
            if(reverse.get(l1) == -1)
            {
                int j2 = intlist1.size() - 1;
                int k2 = intlist1.get(j2);
                reverse.set(k2, l1);
                intlist1.removeAt(j2);
            }

    }

    public final int lookup(int i)
    {
        int j = forward.indexOf(i) % reverse.size();
        return reverse.get(j);
    }

    public IntList forward;
    public IntList reverse;

    public CharMapping()
    {
        forward = new IntList();
        reverse = new IntList();
    }
}
