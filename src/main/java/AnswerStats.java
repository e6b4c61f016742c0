public final class AnswerStats
{

    public final void reset()
    {
        for(int i = 0; i < 6; i++)
        {
            correct[i] = 0;
            totals[i] = 0;
        }

        skipped = 0;
    }

    private int pickCategory(boolean flag)
    {
        int i = Categories.randomIndex();
        int j;
        int k;
        if(flag)
            j = 1000;
        else
            j = 0;
        k = j;
        for(int l = 5; l >= 0; l--)
        {
            j = Categories.identity(l);
            int i1 = getTotal(j);
            int j1 = getCorrect(j);
            if(i1 > 0)
            {
                int k1 = (j1 * 1000) / i1;
                if(flag)
                {
                    if(k1 <= k)
                    {
                        k = k1;
                        i = j;
                    }
                } else
                if(k1 >= k)
                {
                    k = k1;
                    i = j;
                }
            }
        }

        return i;
    }

    public final void readFrom(DataBuffer databuffer)
    {
        if(databuffer.flagValue)
        {
            databuffer.readShorts(correct, 6);
            databuffer.readShorts(totals, 6);
            skipped = databuffer.readShort();
        } else
        {
            reset();
        }
    }

    public final void writeTo(DataBuffer databuffer)
    {
        databuffer.writeShorts(correct, 6);
        databuffer.writeShorts(totals, 6);
        databuffer.writeShort(skipped);
    }

    public final int getLowestCategory()
    {
        return pickCategory(false);
    }

    public final int getHighestCategory()
    {
        return pickCategory(true);
    }

    public final void record(int i, boolean flag, boolean flag1)
    {
        if(flag)
        {
            short aword0[] = correct;
            aword0[i]++;
        }
        short aword1[] = totals;
        aword1[i]++;
        if(!flag1)
            skipped++;
    }

    public final short getPercentCorrect()
    {
        short word0 = sumTotal();
        short word1 = sumCorrect();
        short word2 = 0;
        if(word0 != 0)
        {
            int i = word1 * 100;
            int j = i / word0;
            word2 = (short)j;
        }
        return word2;
    }

    public final short getCorrect(int i)
    {
        return correct[i];
    }

    public final short getTotal(int i)
    {
        return totals[i];
    }

    private short sumCorrect()
    {
        short word0 = 0;
        int j = 0;
        do
        {
            if(j >= 6)
                return word0;
            int i = word0 + correct[j];
            word0 = (short)i;
            j++;
        } while(true);
    }

    public final short sumTotal()
    {
        short word0 = 0;
        int j = 0;
        do
        {
            if(j >= 6)
                return word0;
            int i = word0 + totals[j];
            word0 = (short)i;
            j++;
        } while(true);
    }

    public static int getCategoryName(int i)
    {
        return GameCache.loadBank(-2146639815).getInt(i + 6);
    }

    public AnswerStats()
    {
        correct = new short[6];
        totals = new short[6];
        reset();
    }

    public short skipped;
    public short totals[];
    public short correct[];
}
