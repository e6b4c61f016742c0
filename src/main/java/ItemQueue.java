/*
 * Static helpers that use a Vector as a first-in, first-out queue of Bitmap loads: push prepares
 * each item before queuing it, and drain advances items from the head.
 */
import java.util.Vector;

public final class ItemQueue
{

    public static Vector createQueue()
    {
        return VectorUtil.newVector();
    }

    /**
     * Stops at the first head item that is still not loaded after parseInput, leaving it queued so
     * the next call resumes there.
     */
    public static void drain(Vector vector)
    {
        do
        {
            if(VectorUtil.isEmpty(vector))
                break;
            Bitmap bitmap = VectorUtil.getElement(0, vector);
            bitmap.parseInput();
            if(!bitmap.isLoaded())
                break;
            VectorUtil.removeElement(bitmap, vector);
        } while(true);
    }

    public static void push(Bitmap bitmap, Vector vector)
    {
        bitmap.prepare();
        VectorUtil.addElement(bitmap, vector);
    }

    public static void remove(Bitmap bitmap, Vector vector)
    {
        VectorUtil.removeElement(bitmap, vector);
    }
}
