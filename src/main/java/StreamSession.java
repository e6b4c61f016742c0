public final class StreamSession {
    public Bitmap reader;
    public int mode;
    public int depth;
    public boolean dirty;

    public StreamSession() {
        this.mode = 82;
    }

    public final boolean isReady() {
        return this.reader != null && this.reader.isLoaded();
    }

    public final void reset() {
        if (this.reader != null) {
            Bitmap reader = this.reader;
            if (reader.isLoaded() || reader.isBusy()) {
                reader.unload();
            }
            this.reader = null;
        }
        this.depth = 0;
        this.dirty = false;
    }

    public final void open(Bitmap reader, int key) {
        this.reader = reader;
        this.mode = key;
        if (GameCache.isFlagged(key)) {
            markDirty();
        }
    }

    public final void enter() {
        this.depth++;
    }

    public final void leave() {
        this.depth--;
    }

    public final boolean hasReader() {
        return this.reader != null;
    }

    public final void markDirty() {
        this.dirty = true;
    }
}
