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
        if (dataBuffer.flagValue) {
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
        dataBuffer.writeBoolFlag(looping);
        dataBuffer.writeInt(offsetX);
        dataBuffer.writeInt(offsetY);
        dataBuffer.writeBoolFlag(flipped);
        dataBuffer.writeBytes(indexMap, 3);
        dataBuffer.writeBool(true);
    }

    public final void rebuildBones() {
        ShortText[] createArray = ShortText.createArray(3);
        for (int i = 0; i < 3; i++) {
            createArray[i].append(getBone(indexMap[i]));
        }
        for (int i2 = 0; i2 < 3; i2++) {
            setBone(0 + i2, createArray[i2]);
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
        int i = 3;
        for (int i2 = 0; i2 < i; i2++) {
            map[i2] = (byte) i2;
        }
    }

    public final void shuffleBones() {
        ShortText[] bones = this.bones;
        byte[] map = indexMap;
        int i = boneCount;
        int i2 = focusIndex;
        for (byte b = 0; b < i; b = (byte) (b + 1)) {
            short randomShort = RandomUtil.randomShort((short) b, (short) (i - 1));
            if (randomShort != b) {
                ShortText shortText = bones[b];
                bones[b] = bones[randomShort];
                bones[randomShort] = shortText;
                byte b2 = map[b];
                map[b] = map[randomShort];
                map[randomShort] = b2;
                if (b == i2) {
                    i2 = randomShort;
                } else if (randomShort == i2) {
                    i2 = b;
                }
            }
        }
        focusIndex = i2;
    }

    public final ShortText getLastBone() {
        return getBoneAt(3);
    }

    public final ShortText getBone(int i) {
        return getBoneAt(i);
    }

    private ShortText getBoneAt(int i) {
        return bones[i];
    }

    public final void setBone(int i, ShortText shortText) {
        bones[i].append(shortText);
    }

    public final void resetFocus() {
        focusIndex = 0;
    }

    public final void setOffset(int i, int i2) {
        offsetX = i;
        offsetY = i2;
    }
}
