/*
 * Accumulates elapsed time into a total and forwards each tick to a list of listeners, optionally
 * scaled by a fixed-point timeScale. Nothing advances while locked, which reset sets and unlock
 * clears, or while the scale is zero. Removing a listener only nulls its slot and marks the list
 * dirty, so a removal during notification keeps indices stable, and clearPending compacts the list
 * after each tick.
 */
import java.util.Vector;

public class ScoreTracker extends Listener
{

    public final boolean isStopped()
    {
        if(!locked)
        {
            if(!FixedMath.isEqual(FixedMath.fixedZero(), timeScale))
                return false;
        }
        return true;
    }

    public void clearPending()
    {
        if(dirty)
        {
            Vector vector = listeners;
            do
            {
                // Each gap is filled by moving the last element into it and dropping the tail, so
                // order is not kept. A null at the very end is moved onto itself and removed, and
                // the loop repeats until no null remains.
                int gap = ItemVector.indexOfItem((Listener)null, vector);
                if(gap == -1)
                    break;
                int last = ItemVector.sizeOf(vector) - 1;
                Listener listener = ItemVector.getItemAt(last, vector);
                ItemVector.setItemAt(listener, gap, vector);
                ItemVector.removeItemAt(ItemVector.sizeOf(vector) - 1, vector);
            } while(true);
            dirty = false;
        }
    }

    public void notifyListeners(int total, int delta)
    {
        // count is taken before the loop, so listeners added during notification are still called
        // in this pass, but with a delta of 0.
        int count = ItemVector.sizeOf(listeners);
        for(int index = 0; index < ItemVector.sizeOf(listeners); index++)
        {
            Listener listener = ItemVector.getItemAt(index, listeners);
            if(listener != null)
            {
                int passedDelta = delta;
                if(index >= count)
                    passedDelta = 0;
                listener.onEvent(total, passedDelta);
            }
        }

    }

    public final int getTimeScale()
    {
        return FixedMath.shiftLeft(0, timeScale);
    }

    public final void setTimeScale(int scale)
    {
        timeScale = FixedMath.shiftRightChecked(0, scale);
    }

    public final void reset()
    {
        total = 0;
        locked = true;
    }

    public final void unlock()
    {
        locked = false;
    }

    public void load(Bitmap bitmap)
    {
        // Fields are read in a fixed order: the total short, the locked flag, the timeScale int,
        // then the listener list. fraction is not read and keeps its current value.
        total = bitmap.readShort();
        locked = bitmap.readBoolean();
        timeScale = bitmap.readInt();
        ItemVector.fillFrom(bitmap, listeners);
        dirty = false;
    }

    public static ScoreTracker from(Object obj)
    {
        return (ScoreTracker)obj;
    }

    public final void onEvent(int time, int delta)
    {
        if(!isStopped())
        {
            // At the scale powerOfTwo(16), the raw delta passes through unchanged. Any other scale
            // multiplies the delta, adds the carried fraction, keeps the whole part as the delta
            // and stores the remainder in fraction for the next tick, so small scaled steps still
            // add up.
            if(!FixedMath.isEqual(FixedMath.powerOfTwo(16), timeScale))
            {
                int fixedDelta = FixedMath.shiftLeftFixed(delta, 16);
                int scaled = FixedMath.mulScaled(timeScale, 16, fixedDelta);
                int sum = FixedMath.passValue(FixedMath.add(fraction, scaled));
                int whole = FixedMath.shiftRight(16, sum);
                delta = whole;
                fraction = FixedMath.subtract(FixedMath.shiftLeftFixed(whole, 16), sum);
            }
            total += delta;
            notifyListeners(total, delta);
        }
        // Compaction runs even while stopped, so removals made during a pause still take effect.
        clearPending();
    }

    public void addListener(Listener listener)
    {
        // Duplicates are refused, so each listener is notified once per tick.
        if(!hasListener(listener))
            ItemVector.addItem(listener, listeners);
    }

    public void removeListener(Listener listener)
    {
        int index = ItemVector.indexOfItem(listener, listeners);
        if(index >= 0)
        {
            ItemVector.setItemAt(null, index, listeners);
            dirty = true;
        }
    }

    public final boolean hasListener(Listener listener)
    {
        return ItemVector.indexOfItem(listener, listeners) >= 0;
    }

    public int total;
    public Vector listeners;
    public int timeScale;
    public int fraction;
    public boolean locked;
    public boolean dirty;

    public ScoreTracker()
    {
        listeners = ItemVector.newVector();
        timeScale = FixedMath.passValue(FixedMath.powerOfTwo(16));
        fraction = FixedMath.passValue(FixedMath.fixedZero());
    }
}
