// The question decks of a profile: one cursor (Animation) per category over that category's question chunks.
public final class SlotTable {
    public Animation[] decks = Animation.createArray(6);

    public SlotTable() {
        reset();
    }

    public static SlotTable getInstance() {
        return GameState.getInstance().getCurrent();
    }

    // every deck back to the first question of its category
    public final void reset() {
        for (int i = 0; i < 6; i++) {
            decks[i].setCategory(i);
        }
    }

    // a new game: the decks drop the chunks loaded to resume a saved card
    public final void clear() {
        for (int i = 0; i < 6; i++) {
            decks[i].flushPending();
        }
    }

    // a question of this category was answered
    public final void record(int category) {
        decks[category].flushPending();
    }

    // loads the chunk of the next question; true when it can be drawn
    public final boolean isAvailable(int category) {
        return decks[category].advance();
    }

    public final void setItem(BoneChain card, int category) {
        decks[category].drawCard(card);
    }

    // resume: load the chunk that holds the saved card
    public final void setValue(int category, int chunk) {
        decks[category].setChunk(chunk);
    }

    public final boolean isReady(int category) {
        return decks[category].isLoaded();
    }

    public final void loadItem(BoneChain card, int category) {
        decks[category].restoreCard(card);
    }

    public final void readFrom(DataBuffer buf) {
        for (int i = 0; i < 6; i++) {
            decks[i].readState(buf);
        }
    }

    public final void writeTo(DataBuffer buf) {
        for (int i = 0; i < 6; i++) {
            decks[i].writeState(buf);
        }
    }
}
