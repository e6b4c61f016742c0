/**
 * Represents a single audio channel/track.
 */
public final class Channel {

    // Wrapped sound player
    public SoundPlayer player = new SoundPlayer();

    /**
     * Rewinds the current sound to the start.
     */
    public final void rewind() {
        player.rewind();
    }

    /**
     * Sets the sound resource for this channel.
     *
     * @param sound sound resource
     */
    public final void setSound(MediaHolder sound) {
        player.setSound(sound);
    }

    /**
     * Plays the configured sound on this channel.
     */
    public final void play() {
        player.play();
    }

    /**
     * Sets the volume level for this channel.
     *
     * @param volume Volume value
     */
    public final void setVolume(short volume) {
        player.setVolume(volume);
    }

    /**
     * Gets the current volume level.
     *
     * @return Volume value
     */
    public final short getVolume() {
        return player.getVolume();
    }

    /**
     * Sets the looping flag for playback.
     *
     * @param looping true to enable looping, false otherwise
     */
    public final void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /**
     * Checks if looping is enabled.
     *
     * @return true if looping is active
     */
    public final boolean isLooping() {
        return player.isLooping();
    }

    /**
     * Stops playback on this channel.
     */
    public final void stop() {
        player.stopPlayer();
    }

    /**
     * Gets the current sound resource.
     *
     * @return the player's current sound
     */
    public final MediaHolder current() {
        return player.currentSound;
    }

    /**
     * Creates an array of Channel instances.
     *
     * @param count Number of channels to create
     * @return Array of Channel objects
     */
    public static Channel[] createArray(int count) {
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException. Each entry gets its own SoundPlayer.
        Channel[] channels = new Channel[count];
        int index = 0;

        while (index < count) {
            channels[index] = new Channel();
            index++;
        }

        return channels;
    }
}
