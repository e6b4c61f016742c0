/**
 * Tracks one Bitmap reader with its key, a user count and a localized flag; the key starts at 82,
 * and open marks the session localized when GameCache reports that key as localized.
 */
public final class StreamSession {
    public Bitmap reader;
    public int key;
    public int users;
    public boolean localized;

    public StreamSession() {
        this.key = 82;
    }

    public final boolean isReady() {
        return this.reader != null && this.reader.isLoaded();
    }

    public final void reset() {
        if (this.reader != null) {
            Bitmap reader = this.reader;
            // Only a loaded or busy reader is unloaded; in every case the reader, the user count
            // and the flag are cleared.
            if (reader.isLoaded() || reader.isBusy()) {
                reader.unload();
            }
            this.reader = null;
        }
        this.users = 0;
        this.localized = false;
    }

    public final void open(Bitmap reader, int key) {
        this.reader = reader;
        this.key = key;
        if (GameCache.isLocalized(key)) {
            markLocalized();
        }
    }

    public final void enter() {
        this.users++;
    }

    public final void leave() {
        this.users--;
    }

    public final boolean hasReader() {
        return this.reader != null;
    }

    public final void markLocalized() {
        this.localized = true;
    }
}
