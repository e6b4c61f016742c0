public final class SoundEffects
{

    private void stopPlayback()
    {
        clearChannel();
    }

    private void scheduleEffect(int i, boolean flag)
    {
        playSound(i, flag);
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

    public final void playEffect(int i)
    {
        if(isActive())
        {
            SoundSystem.getInstance().vibrate2(i);
        }
    }

    private void playSound(int i, boolean flag)
    {
        if(enabled)
        {
            channel.setSound(ResourceLookup.lookupResource(i));
            channel.setLooping(flag);
            channel.play();
        }
    }

    private void clearChannel()
    {
        channel.stop();
        channel.setSound(null);
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
        if(!flag)
            channel.stop();
    }

    public final short getState()
    {
        return channel.getVolume();
    }

    public static void setActive(boolean flag)
    {
        SoundSystem.getInstance().setEnabled(flag);
    }

    public static boolean isActive()
    {
        return SoundSystem.getInstance().enabled;
    }

    public final void playNow(int i, boolean flag)
    {
        playInternal(i, flag);
    }

    public final void halt()
    {
        stopPlayback();
    }

    public final void playLater(int i)
    {
        playScheduled(i, false);
    }

    public final void playScheduled(int i, boolean flag)
    {
        scheduleEffect(i, flag);
    }

    public final void clearAll()
    {
        resetChannel();
    }

    private void playInternal(int i, boolean flag)
    {
        playSound(i, flag);
    }

    public Channel channel;
    public boolean enabled;
}
