import java.util.Vector;

public class ScoreTracker extends Listener
{

    public final boolean isValid()
    {
        if(!locked)
        {
            int i = stateValue;
            if(!FixedMath.isEqual(FixedMath.fixedZero(), i))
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
                int i = ItemVector.indexOfItem((Listener)null, vector);
                if(i == -1)
                    break;
                int j = ItemVector.sizeOf(vector) - 1;
                Listener listener = ItemVector.getItemAt(j, vector);
                ItemVector.setItemAt(listener, i, vector);
                int k = ItemVector.sizeOf(vector) - 1;
                ItemVector.removeItemAt(k, vector);
            } while(true);
            dirty = false;
        }
    }

    public void notifyListeners(int i, int j)
    {
        int k = ItemVector.sizeOf(listeners);
        for(int i1 = 0; i1 < ItemVector.sizeOf(listeners); i1++)
        {
            Listener listener = ItemVector.getItemAt(i1, listeners);
            if(listener != null)
            {
                int j1 = j;
                if(i1 >= k)
                    j1 = 0;
                listener.onEvent(i, j1);
            }
        }

    }

    public final int getValue()
    {
        return FixedMath.shiftLeft(0, stateValue);
    }

    public final void setValue(int i)
    {
        stateValue = FixedMath.shiftRightChecked(0, i);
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
        short word0 = bitmap.readShort();
        total = word0;
        boolean flag = bitmap.readBoolean();
        locked = flag;
        int i = bitmap.readInt();
        stateValue = i;
        ItemVector.fillFrom(bitmap, listeners);
        dirty = false;
    }

    public static ScoreTracker from(Object obj)
    {
        return (ScoreTracker)obj;
    }

    public final void onEvent(int i, int j)
    {
        if(!isValid())
        {
            int k = stateValue;
            if(!FixedMath.isEqual(FixedMath.powerOfTwo(16), k))
            {
                int l = FixedMath.shiftLeftFixed(j, 16);
                int i1 = stateValue;
                byte byte0 = 16;
                int j1 = FixedMath.mulScaled(i1, byte0, l);
                int k1 = encodedKey;
                int j2 = FixedMath.passValue(FixedMath.add(k1, j1));
                int l1 = FixedMath.shiftRight(16, j2);
                j = l1;
                int k2 = FixedMath.shiftLeftFixed(l1, 16);
                encodedKey = FixedMath.subtract(k2, j2);
            }
            total += j;
            notifyListeners(total, j);
        }
        clearPending();
    }

    public void addListener(Listener listener)
    {
        if(!hasListener(listener))
            ItemVector.addItem(listener, listeners);
    }

    public void removeListener(Listener listener)
    {
        int i = ItemVector.indexOfItem(listener, listeners);
        if(i >= 0)
        {
            ItemVector.setItemAt(null, i, listeners);
            boolean flag = true;
            dirty = flag;
        }
    }

    public final boolean hasListener(Listener listener)
    {
        int i = ItemVector.indexOfItem(listener, listeners);
        return i >= 0;
    }

    public int total;
    public Vector listeners;
    public int stateValue;
    public int encodedKey;
    public boolean locked;
    public boolean dirty;

    public ScoreTracker()
    {
        listeners = ItemVector.newVector();
        stateValue = FixedMath.passValue(FixedMath.powerOfTwo(16));
        encodedKey = FixedMath.passValue(FixedMath.fixedZero());
    }
}
