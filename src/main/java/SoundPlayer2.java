/*
 * Wraps a MIDP Player built from a byte block and a MIME type. Every player call is synchronized
 * on the VolumeManager instance, whose mixer listens to the player and hands out playback slots.
 * play creates the player on demand, then loops until it is prefetched or no slot is left.
 * deallocatePlayer and closePlayer give the slot back, and restart closes the player and builds a
 * new one.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final public class SoundPlayer2
{
	public Player player;
	public BinaryBlock data;
	public String mimeType;

	final public void play()
	{
		if (player != null || createPlayer()) {

			boolean isFirst = true;

			VolumeManager manager = VolumeManager.instance();

			// Any exception clears isFirst and retries; the loop ends only when the player is
			// prefetched or acquireSlot returns -1.
			for (boolean completed = false; !completed ; ) {
				try {
					synchronized (manager) {

						if (player.getState() == Player.PREFETCHED) {
							completed = true;
							break;
						}

						// isFirst is true only on the first attempt, so later retries ask the
						// mixer differently.
						int slot = manager.mixer.acquireSlot(isFirst, mimeType);
						if (slot == -1) {
							completed = true;
							break;
						}

						player.prefetch();

						manager.mixer.assignSlot(this, slot);
					}
				} catch (Throwable throwable) {
					isFirst = false;
				}
			}
		}
	}

	final public void deallocatePlayer()
	{
		try {
			synchronized (VolumeManager.instance()) {
				VolumeManager.instance().mixer.releaseSlot(this);
				// Errors in releasing or deallocating are swallowed.
				player.deallocate();
			}
		} catch (Throwable throwable) {
		}
	}

	final public void closePlayer()
	{
		if (player == null) {
			return;
		}

		synchronized (VolumeManager.instance()) {
			VolumeManager.instance().mixer.releaseSlot(this);
			try {
				player.close();
			} catch (Exception exception) {
			}
			// The player is dropped even if close threw.
			player = null;
		}
	}

	final public int getState()
	{
		synchronized (VolumeManager.instance()) {
			int state = 0;
			// Returns 0 when there is no player.
			if (player != null)
				state = player.getState();
			return state;
		}
	}

	final public void restart()
	{
		synchronized (VolumeManager.instance()) {
			closePlayer();
			createPlayer();
		}
	}

	final public boolean createPlayer() {
		try {
			synchronized (VolumeManager.instance()) {
				player = Manager.createPlayer(new ByteArrayInputStream(data.data), mimeType);
				player.addPlayerListener(VolumeManager.instance().mixer);
				player.realize();
			}
		} catch (Throwable t) {
			// On failure a partly built player is closed and false is returned.
			if (player != null)
				player.close();
			player = null;
		}
		return player != null;
	}

	final public boolean isSupportedType(byte flags) {
		// Flags 0 and 1 accept the same three MIME types; any other flag accepts none.
		if (flags == 1) {
			return mimeType.equals("audio/x-wav")
				|| mimeType.equals("audio/midi")
				|| mimeType.equals("audio/amr");
		} else if (flags == 0) {
			return mimeType.equals("audio/x-wav")
				|| mimeType.equals("audio/midi")
				|| mimeType.equals("audio/amr");
		} else {
			return false;
		}
	}

	final public void loadData(Bitmap bitmap) {
		// data is replaced by whatever read returns.
		data = data.read(bitmap);
	}

	public SoundPlayer2() {
		mimeType = new String();
		data = new BinaryBlock();
 	}
}
