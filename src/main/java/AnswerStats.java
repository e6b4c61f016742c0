/**
 * Tracks quiz results for six categories as correct and total counts in parallel short arrays,
 * plus a skipped count that record raises whenever atHub is false. pickCategory scans categories 5
 * down to 0, ignoring any with no answers, and compares success rates in tenths of a percent (7
 * right of 9 gives 7000 / 9 = 777). Ties go to the category reached later in the scan, and with no
 * answers at all the result is Categories.randomIndex(). readFrom loads 6 + 6 + 1 shorts in the
 * order writeTo writes them, or resets when the buffer has no data, and getPercentCorrect returns
 * 0 before any answer.
 */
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

    private int pickCategory(boolean weakest)
    {
        int best = Categories.randomIndex();
        int category;
        int bestRate;
        if(weakest)
            bestRate = 1000;
        else
            bestRate = 0;
        for(int l = 5; l >= 0; l--)
        {
            category = Categories.identity(l);
            int total = getTotal(category);
            int right = getCorrect(category);
            if(total > 0)
            {
                int rate = (right * 1000) / total;
                if(weakest)
                {
                    if(rate <= bestRate)
                    {
                        bestRate = rate;
                        best = category;
                    }
                } else
                if(rate >= bestRate)
                {
                    bestRate = rate;
                    best = category;
                }
            }
        }

        return best;
    }

    public final void readFrom(DataBuffer databuffer)
    {
        if(databuffer.hasData)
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

    public final int getStrongestCategory()
    {
        return pickCategory(false);
    }

    public final int getWeakestCategory()
    {
        return pickCategory(true);
    }

    public final void record(int category, boolean wasCorrect, boolean atHub)
    {
        if(wasCorrect)
        {
            correct[category]++;
        }
        totals[category]++;
        if(!atHub)
            skipped++;
    }

    public final short getPercentCorrect()
    {
        short total = sumTotal();
        short right = sumCorrect();
        short percent = 0;
        if(total != 0)
        {
            percent = (short)((right * 100) / total);
        }
        return percent;
    }

    public final short getCorrect(int category)
    {
        return correct[category];
    }

    public final short getTotal(int category)
    {
        return totals[category];
    }

    private short sumCorrect()
    {
        short sum = 0;
        int i = 0;
        do
        {
            if(i >= 6)
                return sum;
            sum = (short)(sum + correct[i]);
            i++;
        } while(true);
    }

    public final short sumTotal()
    {
        short sum = 0;
        int i = 0;
        do
        {
            if(i >= 6)
                return sum;
            sum = (short)(sum + totals[i]);
            i++;
        } while(true);
    }

    public static int getCategoryName(int category)
    {
        return GameCache.loadBank(-2146639815).getInt(category + 6);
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
