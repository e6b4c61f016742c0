/**
 * Plain holder that pairs an index and an active flag with a ScoreTracker.
 */
public final class SlotEntry
{
	public int index;
	public boolean active;
	public ScoreTracker item;
}
