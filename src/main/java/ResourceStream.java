import java.io.IOException;
import java.io.InputStream;

public final class ResourceStream extends ByteSource {

    public InputStream input;
    public int position;
    public int count;
    public int chunkSize;
    public byte[] buffer = new byte[4];
    public ShortText name = new ShortText();
    public int chunkEnd;
    public int chunkIndex;

    public byte readByte() {
        if (position >= chunkEnd) {
            closeInput();
            chunkIndex++;
            openChunk(chunkIndex);
        }
        byte[] bytes = buffer;
        try {
            int k;
            do {
                k = input.read(bytes, 0, 1);
            } while (k == 0);
            if (k < 0) {
                throw new IOException();
            }
        } catch (Exception exception) {
        }
        position++;
        return bytes[0];
    }

    public int readInt() {
        byte[] bytes = buffer;
        readBytes(bytes, 0, 4);
        return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
    }

    private static InputStream openResource(String s) {
        return System.out.getClass().getResourceAsStream(s);
    }

    private void initialize(ShortText name) {
        this.name.append(ShortText.ofChar((short) 47).copyAppend(name).copyAppend(ShortText.ofChar((short) 46)));
        openChunk(0);
        if (isOpen()) {
            count = 4096;
            chunkEnd = count;
            int totalCount = readInt();
            int skip = readInt();
            position += 8;
            if (totalCount == 0 || skip < totalCount)
                totalCount = skip;

            chunkEnd = totalCount;
            count = skip;
            chunkSize = totalCount;
            seek(0);
        }
    }

    public ResourceStream(ShortText name) {
        initialize(name);
    }

    private boolean isOpen() {
        if (input != null)
            return true;
        return false;
    }

    public int readBytes(byte[] dest, int i, int j) {
        int k = j;
        int l = i + j;
        do {
            int i1 = chunkEnd - position;
            if (i1 <= 0) {
                closeInput();
                chunkIndex++;
                openChunk(chunkIndex);
                i1 = chunkEnd;
            }
            int j1 = RandomUtil.min(k, i1);
            try {
                int k1 = 0;
                do {
                    k1 += input.read(dest, (l - k) + k1, j1 - k1);
                    if (k1 == j1)
                        break;
                    if (k1 < 0)
                        throw new IOException();
                } while (true);
            } catch (Exception exception) {
            }
            position += j1;
            k -= j1;
        } while (k > 0);
        return j;
    }

    public void seek(int i) {
        int k;
        int j;
        if (i >= count) {
            k = ((count - 1) / chunkSize);
            j = count - k * chunkSize;
        } else {
            k = (i / chunkSize);
            j = i % chunkSize;
        }
        if (k != chunkIndex || j < position) {
            chunkIndex = k;
            closeInput();
            openChunk(chunkIndex);
        } else {
            j -= position;
        }
        i = 0;
        int l = -1;
        try {
            while (i < j && l != 0) {
                l = (int) input.skip(j - i);
                i += l;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        position += i;
    }

    private void closeInput() {
        try {
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        input = null;
    }

    private void openChunk(int i) {
        if (chunkSize > 0) {
            int j = count / chunkSize;
            int k;
            if (i < j)
                k = chunkSize;
            else
                k = count - j * chunkSize;
            chunkEnd = k;
        }
        position = 0;
        InputStream inputstream = openChunkStream(i);
        if (inputstream == null)
            input = null;
        else
            input = inputstream;
    }

    private InputStream openChunkStream(int i) {
        return openResource(StringUtil.toJavaString(name.copyAppend(new ShortText(i))));
    }
}
