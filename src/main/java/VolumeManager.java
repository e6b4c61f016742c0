/**
 * Stores the master volume and the sound channels.
 **/
public final class VolumeManager {

  // Volume levels
  public short level = 255;
  public short scaledLevel;
  
  // Volume control
  public AudioPlayerManager mixer = new AudioPlayerManager();
  public boolean muted;
  
  // Channels
  public Channel[] channels = null;
  
  /**
   * The new instance registers itself on the GameContext and gets one channel.
   */
  public VolumeManager()
  {
    // Scale the level
    scaledLevel = computeScaled();
    
    // Store this new instance
    GameContext.instance().soundManager = this;
    
    // Create the single channel
    channels = Channel.createArray(1);
  }


  public static VolumeManager instance() {
    VolumeManager manager = GameContext.instance().soundManager;

    if (manager == null)
    {
      manager = new VolumeManager();
      GameContext.instance().soundManager = manager;
    }

    // Returns the value stored on the context, which the constructor has already set.
    return GameContext.instance().soundManager;
  }

  /**
   * Returns a channel by index.
   *
   * @param idx the index of the channel to return
   **/
  public final Channel channel(int idx) {
    return channels[idx];
  }

  /** 
   * Mutes or unmutes all sounds.
   *
   * @param muted true mutes sound, false un-mutes sound
   **/
  public final void setMuted(boolean muted) {
    // Changes the player-wide mute; the muted field is not written.
    AudioPlayerManager.setMuted(muted);
  }

  public final boolean isMuted() {
    return AudioPlayerManager.isMuted();
  }
  
  public final void refreshChannels() {
    // Locks on the shared instance.
    synchronized (instance()) {
      for (int i = 0; i < 1; i++) {
        channels[i].stop();
      }
    }
  }


  private void setLevel(short level) {
      // Clamp & record
      if (level > 255) {
        level = 255;
      }
      if (level < 0) {
        level = 0;
      }
  this.level = level;
  
  // Scale the level
  scaledLevel = computeScaled();

  {
    // Notify channels of change
    for (int i = 0; i < 1; i++) {
      // Each channel's own volume is set again after the master level changes.
      channels[i].setVolume(channels[i].getVolume());
    }
  }
}

  /**
   * Raises the main volume level by 51.
   *
   * @see #setLevel
   * @see #lowerVolume()
   **/
  public static void raiseVolume() {
    // Uses the registered manager, so instance() or the constructor must have run first.
    final VolumeManager manager = GameContext.instance().soundManager;
    manager.setLevel((short)(manager.level + 51));
  }

  /**
   * Lowers the main volume level by 51.
   *
   * @see #setLevel
   * @see #raiseVolume()
   **/
  public static void lowerVolume() {
    final VolumeManager manager = GameContext.instance().soundManager;
    manager.setLevel((short)(manager.level - 51));
  }

  private short computeScaled() {
    if (GameConstants.getVolumeShift() > 0) {
      // A positive shift scales up and a negative one scales down, e.g. shift -1 turns 255 into
      // 127.
      return (short)(level << (short)GameConstants.getVolumeShift());
    }

    if (GameConstants.getVolumeShift() < 0) {
      return (short)(level >> (short)-GameConstants.getVolumeShift());
    }

    return level;
  }

  private static int scale(short volume, int value) {
    // E.g. value 100, volume 256 and scaledLevel 255 give 6528000 >> 16 = 99.
    return value * volume * GameContext.instance().soundManager.scaledLevel >> 16;
  }

  /**
   * Scales 100 by a channel volume and the master level:
   *
   * <pre>
   *   100 * channelValue * scaledLevel / 65536
   * </pre>
   *
   * @return the scaled channel volume
   **/
  public static int percent(short volume) {
    return scale(volume, 100);
  }

}
