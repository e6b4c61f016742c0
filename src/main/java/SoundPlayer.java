/*
 * Wraps one MMAPI Player at a time, taken from a MediaHolder, and tracks looping, stopped, paused,
 * volume and the retry count. Every read and write of this state happens under the monitor of
 * VolumeManager.instance(). Java monitors are reentrant, so the nested locked calls between these
 * methods do not block. setSound selects and prepares the player, play starts it when it is
 * prefetched and not paused or muted, stopPlayer stops it, and rewind restarts it or seeks back to
 * zero.
 */
import javax.microedition.media.Controllable;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
{
    public SoundPlayer2 playerHandle;
    public boolean looping;
    public MediaHolder currentSound;
    public boolean stopped;
    public boolean paused;
    public int retryCount;
    public short volume = 255;

    private boolean wasStopped()
    {
        synchronized (VolumeManager.instance())
        {
            return stopped;
        }
    }

    public final void rewind()
    {
        SoundPlayer2 handle = playerHandle;

        if (handle != null && handle.player != null)
        {
            // For handles of type 0, rewinding only happens while playing or after a stop. A type
            // 1 handle is restarted; any other handle is deallocated instead.
            if (handle.isSupportedType((byte) 0))
            {
                synchronized (VolumeManager.instance())
                {
                    if (isPlaying() || wasStopped())
                    {
                        if (handle.isSupportedType((byte) 1))
                        {
                            this.restart(true);
                        }
                        else
                        {
                            handle.deallocatePlayer();
                            stopped = false;
                        }
                    }
                }
            }
            else
            {
                // Other handles are stopped and then seeked to 0. stopped ends up false even
                // though stopPlayer has just set it, and a failing seek is swallowed.
                stopPlayer();
                try
                {
                    synchronized (VolumeManager.instance())
                    {
                        stopped = false;
                        handle.player.setMediaTime(0L);
                    }
                }
                catch (Throwable throwable)
                {
                }
            }
        }
    }

    public final void setSound(MediaHolder mediaHolder)
    {
        synchronized (VolumeManager.instance())
        {
            if (playerHandle != null)
            {
                // Precedence reads as isPlaying() || (wasStopped() && !suspended), so a stopped
                // sound is not rewound while the root is suspended.
                if (isPlaying() || wasStopped() && !GameContext.instance().root.suspended)
                {
                    rewind();
                }
                // Selecting the same holder again with a live player returns early and keeps the
                // current retry count.
                if (currentSound == mediaHolder && playerHandle.player != null)
                {
                    return;
                }
                // The previous player is closed unless it is still PREFETCHED.
                if (playerHandle.getState() != Player.PREFETCHED && playerHandle.player != null)
                {
                    playerHandle.closePlayer();
                }
            }
            currentSound = mediaHolder;
            retryCount = 0;
            if (currentSound != null)
            {
                SoundPlayer2 handle = mediaHolder.sound;

                playerHandle = handle;
                if (handle.player == null)
                {
                    handle.createPlayer();
                }
                setLooping(looping);
            }
            else
            {
                playerHandle = null;
            }
        }
    }

    public final void play()
    {
        SoundPlayer2 handle = playerHandle;

        // A sound must have been set: with no handle this line throws a NullPointerException,
        // which the try below does not cover.
        if (handle.getState() == Player.REALIZED)
        {
            handle.play();
        }
        try
        {
            synchronized (VolumeManager.instance())
            {
                // Starting requires the PREFETCHED state; a player that is paused, muted or in any
                // other state is left alone.
                if (handle.getState() != Player.PREFETCHED || paused || VolumeManager.instance().isMuted())
                {
                    return;
                }
                applyVolume();
                if (stopped)
                {
                    stopped = false;
                }
                handle.player.start();
            }
        }
        catch (Throwable throwable)
        {
            // Retry a bounded number of times
            if (retryCount < 20)
            {
                retryCount++;
                play();
            }
        }
    }

    public final void setVolume(short level)
    {
        volume = level;
        applyVolume();
    }

    public final short getVolume()
    {
        short level;

        synchronized (VolumeManager.instance())
        {
            level = volume;
        }
        return level;
    }

    public final void setLooping(boolean loop)
    {
        synchronized (VolumeManager.instance())
        {
            looping = loop;

            if (playerHandle != null && playerHandle.player != null)
            {
                try
                {
                    // MMAPI treats -1 as looping without end and 1 as a single play. setLoopCount
                    // throws while the player is started; the exception is swallowed, but looping
                    // stays recorded and restart applies it again.
                    playerHandle.player.setLoopCount(loop ? -1 : 1);
                }
                catch (Exception exception)
                {
                }
            }
        }
    }

    public final boolean isLooping()
    {
        boolean result;
        synchronized (VolumeManager.instance())
        {
            result = looping;
        }
        return result;
    }

    public final void stopPlayer()
    {
        try
        {
            synchronized (VolumeManager.instance())
            {
                if (!isPlaying())
                {
                    return;
                }
                playerHandle.player.stop();
                // stopped marks a stop made through this method, which rewind and setSound use to
                // tell it apart from a sound that never started.
                stopped = true;
            }
        }
        catch (Throwable throwable)
        {
        }
    }

    private boolean isPlaying()
    {
        SoundPlayer2 handle = playerHandle;

        if (handle == null || handle.player == null)
        {
            return false;
        }
        synchronized (VolumeManager.instance())
        {
            return handle != null && handle.getState() == Player.STARTED;
        }
    }

    public final void applyVolume()
    {
        try
        {
            synchronized (VolumeManager.instance())
            {
                SoundPlayer2 handle = playerHandle;

                if (handle != null)
                {
                    // "VolumeControl" is the short MMAPI name for
                    // javax.microedition.media.control.VolumeControl. A handle without a player
                    // throws here, and the catch below swallows it.
                    VolumeControl volumecontrol = (VolumeControl) ((Controllable) handle.player).getControl("VolumeControl");

                    if (volumecontrol != null)
                    {
                        volumecontrol.setLevel(VolumeManager.instance().percent(volume));
                    }
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    private void restart(boolean clearStopped)
    {
        synchronized (VolumeManager.instance())
        {
            if (clearStopped)
            {
                stopped = false;
            }
            // After restarting, volume and loop count are applied again to the restarted handle.
            playerHandle.restart();
            applyVolume();
            setLooping(looping);
        }
    }
}
