/**
 * Holds one question card's state: four text slots (answers at 0–2, the question at 3), the
 * correct answer index, a permutation recording how the answers were shuffled, and the card's
 * source location. shuffleAnswers swaps texts and answerOrder together and keeps correctAnswer
 * pointing at the same text. applyAnswerOrder writes texts back using the recorded order. readFrom
 * and writeTo persist the scalar fields and the order in one fixed sequence, and a successful read
 * sets restored.
 */
public final class BoneChain {
    public ShortText[] texts = null;
    /**
     * Starts as {0,1,2}; after shuffling, answerOrder[i] is the original slot index of the text
     * now in slot i, because every text swap also swaps this array.
     */
    public byte[] answerOrder = null;
    /**
     * Both are -1 after resetFields until setLocation assigns them.
     */
    public int chunkIndex, chunkOffset;
    public int selectedAnswer;
    public boolean restored;
    public int category;
    public boolean needsNewCard;
    public int correctAnswer;
    public int answerCount;
    public boolean drawn;

    /**
     * resetFields runs first so answerOrder exists; the four text objects are created only here,
     * and restart does not replace them.
     */
    public BoneChain() {
        resetFields();
        ShortText[] texts = new ShortText[4];
        this.texts = texts;
        for (int i = 0; i < 4; i++) {
            texts[i] = new ShortText();
        }
    }

    public final void restart() {
        resetFields();
    }

    /**
     * Must read in exactly the order writeTo writes, so any new field has to be added to both.
     * With no data nothing changes and restored stays false; readBytes fills the existing
     * three-byte answerOrder.
     */
    public final void readFrom(DataBuffer dataBuffer) {
        if (dataBuffer.hasData) {
            selectedAnswer = dataBuffer.readInt();
            correctAnswer = dataBuffer.readInt();
            answerCount = dataBuffer.readInt();
            category = dataBuffer.readInt();
            needsNewCard = dataBuffer.readBoolean();
            chunkIndex = dataBuffer.readInt();
            chunkOffset = dataBuffer.readInt();
            drawn = dataBuffer.readBoolean();
            restored = true;
            dataBuffer.readBytes(answerOrder, 3);
        }
    }

    public final void writeTo(DataBuffer dataBuffer) {
        dataBuffer.writeInt(selectedAnswer);
        dataBuffer.writeInt(correctAnswer);
        dataBuffer.writeInt(answerCount);
        dataBuffer.writeInt(category);
        dataBuffer.writeBoolean(needsNewCard);
        dataBuffer.writeInt(chunkIndex);
        dataBuffer.writeInt(chunkOffset);
        dataBuffer.writeBoolean(drawn);
        dataBuffer.writeBytes(answerOrder, 3);
        // Setting the flag after writing is what lets readFrom accept this buffer later.
        dataBuffer.setHasData(true);
    }

    /**
     * Copies all three texts into new objects before writing any back, so a write to slot i cannot
     * change a text still to be read. With order {2,0,1}, slot 0 receives slot 2's text.
     */
    public final void applyAnswerOrder() {
        ShortText[] reordered = ShortText.createArray(3);
        for (int i = 0; i < 3; i++) {
            reordered[i].append(getText(answerOrder[i]));
        }
        for (int i = 0; i < 3; i++) {
            setText(0 + i, reordered[i]);
        }
    }

    public final void resetAnswerOrder() {
        byte b = 0;
        while (b < 3) {
            answerOrder[b] = b;
            b = (byte) (b + 1);
        }
    }

    /**
     * Defaults are three answers with answer 0 correct, category 6, selectedAnswer 5, no location
     * and a fresh identity answerOrder.
     */
    private void resetFields() {
        answerCount = 3;
        correctAnswer = 0;
        category = 6;
        selectedAnswer = 5;
        needsNewCard = true;
        chunkOffset = -1;
        chunkIndex = -1;
        drawn = false;
        restored = false;
        answerOrder = null;
        byte[] map = new byte[3];
        answerOrder = map;
        int count = 3;
        for (int i = 0; i < count; i++) {
            map[i] = (byte) i;
        }
    }

    /**
     * For each position b, picks a partner between b and count-1 and swaps texts and order entries
     * together. If either swapped slot held the correct answer, the index follows its text: with
     * correct 0, b=0 swapping with 2 makes correct 2.
     */
    public final void shuffleAnswers() {
        ShortText[] bones = this.texts;
        byte[] map = answerOrder;
        int count = answerCount;
        int correct = correctAnswer;
        // count comes from answerCount, which must not exceed 3, the length of answerOrder.
        for (byte b = 0; b < count; b = (byte) (b + 1)) {
            short other = RandomUtil.randomShort((short) b, (short) (count - 1));
            if (other != b) {
                ShortText text = bones[b];
                bones[b] = bones[other];
                bones[other] = text;
                byte order = map[b];
                map[b] = map[other];
                map[other] = order;
                if (b == correct) {
                    correct = other;
                } else if (other == correct) {
                    correct = b;
                }
            }
        }
        correctAnswer = correct;
    }

    /**
     * The question is stored in slot 3, after the three answers.
     */
    public final ShortText getQuestion() {
        return getTextAt(3);
    }

    public final ShortText getText(int i) {
        return getTextAt(i);
    }

    private ShortText getTextAt(int i) {
        return texts[i];
    }

    public final void setText(int i, ShortText shortText) {
        texts[i].append(shortText);
    }

    public final void resetCorrectAnswer() {
        correctAnswer = 0;
    }

    public final void setLocation(int chunk, int offset) {
        chunkIndex = chunk;
        chunkOffset = offset;
    }
}
