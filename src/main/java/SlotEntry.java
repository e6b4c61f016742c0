public final class SlotEntry
{
	public int tier;
	public boolean bonus;
	public ScoreTracker slot;
}
