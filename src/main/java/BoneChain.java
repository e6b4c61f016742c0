public final class BoneChain {
    public ShortText[] bones = null;
    public byte[] indexMap = null;
    public int offsetX, offsetY;
    public int rate;
    public boolean ready;
    public int stiffness;
    public boolean looping;
    public int focusIndex;
    public int boneCount;
    public boolean flipped;

    public BoneChain() {
        resetFields();
        ShortText[] texts = new ShortText[4];
        this.bones = texts;
        for (int i = 0; i < 4; i++) {
            texts[i] = new ShortText();
        }
    }

    public final void restart() {
        resetFields();
    }

    public final void readFrom(DataBuffer dataBuffer) {
        if (dataBuffer.hasData) {
            rate = dataBuffer.readInt();
            focusIndex = dataBuffer.readInt();
            boneCount = dataBuffer.readInt();
            stiffness = dataBuffer.readInt();
            looping = dataBuffer.readBoolean();
            offsetX = dataBuffer.readInt();
            offsetY = dataBuffer.readInt();
            flipped = dataBuffer.readBoolean();
            ready = true;
            dataBuffer.readBytes(indexMap, 3);
        }
    }

    public final void writeTo(DataBuffer dataBuffer) {
        dataBuffer.writeInt(rate);
        dataBuffer.writeInt(focusIndex);
        dataBuffer.writeInt(boneCount);
        dataBuffer.writeInt(stiffness);
        dataBuffer.writeBoolean(looping);
        dataBuffer.writeInt(offsetX);
        dataBuffer.writeInt(offsetY);
        dataBuffer.writeBoolean(flipped);
        dataBuffer.writeBytes(indexMap, 3);
        dataBuffer.setHasData(true);
    }

    public final void rebuildBones() {
        ShortText[] reordered = ShortText.createArray(3);
        for (int i = 0; i < 3; i++) {
            reordered[i].append(getBone(indexMap[i]));
        }
        for (int i = 0; i < 3; i++) {
            setBone(0 + i, reordered[i]);
        }
    }

    public final void initIndexMap() {
        byte b = 0;
        while (b < 3) {
            indexMap[b] = b;
            b = (byte) (b + 1);
        }
    }

    private void resetFields() {
        boneCount = 3;
        focusIndex = 0;
        stiffness = 6;
        rate = 5;
        looping = true;
        offsetY = -1;
        offsetX = -1;
        flipped = false;
        ready = false;
        indexMap = null;
        byte[] map = new byte[3];
        indexMap = map;
        int count = 3;
        for (int i = 0; i < count; i++) {
            map[i] = (byte) i;
        }
    }

    public final void shuffleBones() {
        ShortText[] bones = this.bones;
        byte[] map = indexMap;
        int count = boneCount;
        int correct = focusIndex;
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
        focusIndex = correct;
    }

    public final ShortText getLastBone() {
        return getTextAt(3);
    }

    public final ShortText getBone(int i) {
        return getTextAt(i);
    }

    private ShortText getTextAt(int i) {
        return bones[i];
    }

    public final void setBone(int i, ShortText shortText) {
        bones[i].append(shortText);
    }

    public final void resetFocus() {
        focusIndex = 0;
    }

    public final void setOffset(int chunk, int offset) {
        offsetX = chunk;
        offsetY = offset;
    }
}
