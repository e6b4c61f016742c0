/**
 * Plays sound effects on volume channel 0 and controls vibration through the shared SoundSystem.
 * playNow, playLater and playScheduled all end in playSound, which does nothing while disabled.
 * Otherwise it replaces the channel's sound with the looked-up resource, sets looping and starts
 * at once; playLater never loops. halt and clearAll both stop the channel and clear its sound,
 * while disabling stops playback but keeps the sound set. Vibration on/off lives in SoundSystem,
 * not in the enabled field, and the constructor turns it on.
 */
public final class SoundEffects
{

    private void stopPlayback()
    {
        clearChannel();
    }

    private void scheduleEffect(int soundId, boolean loop)
    {
        playSound(soundId, loop);
    }

    private void resetChannel()
    {
        channel.stop();
        channel.setSound(null);
    }

    public static void stopAll()
    {
        SoundSystem.getInstance().stopVibration();
    }

    public SoundEffects()
    {
        enabled = true;
        channel = VolumeManager.instance().channel(0);
        SoundSystem.getInstance().setEnabled(true);
    }

    public final void vibrate(int duration)
    {
        if(isVibrationEnabled())
        {
            SoundSystem.getInstance().vibrate(duration);
        }
    }

    private void playSound(int soundId, boolean loop)
    {
        if(enabled)
        {
            channel.setSound(ResourceLookup.lookupResource(soundId));
            channel.setLooping(loop);
            channel.play();
        }
    }

    private void clearChannel()
    {
        channel.stop();
        channel.setSound(null);
    }

    public final void setEnabled(boolean on)
    {
        enabled = on;
        if(!on)
            channel.stop();
    }

    public final short getVolume()
    {
        return channel.getVolume();
    }

    public static void setVibrationEnabled(boolean on)
    {
        SoundSystem.getInstance().setEnabled(on);
    }

    public static boolean isVibrationEnabled()
    {
        return SoundSystem.getInstance().enabled;
    }

    public final void playNow(int soundId, boolean loop)
    {
        playInternal(soundId, loop);
    }

    public final void halt()
    {
        stopPlayback();
    }

    public final void playLater(int soundId)
    {
        playScheduled(soundId, false);
    }

    public final void playScheduled(int soundId, boolean loop)
    {
        scheduleEffect(soundId, loop);
    }

    public final void clearAll()
    {
        resetChannel();
    }

    private void playInternal(int soundId, boolean loop)
    {
        playSound(soundId, loop);
    }

    public Channel channel;
    public boolean enabled;
}
