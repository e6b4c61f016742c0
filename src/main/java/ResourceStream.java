/*
 * Reads one logical resource stored as numbered chunk files on the classpath, tracking the chunk
 * index and the position inside that chunk. The constructor opens chunk 0, reads a big-endian
 * header holding the chunk size and the total length, then seeks to 0. readByte, readBytes and
 * seek move to the next or a computed chunk through openChunk, which recomputes the chunk's end,
 * resets position to 0 and opens the stream.
 */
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
            int read;
            do {
                read = input.read(bytes, 0, 1);
            } while (read == 0);
            if (read < 0) {
                throw new IOException();
            }
        } catch (Exception exception) {
        }
        // Read errors are caught above, so position advances even if no byte arrived.
        position++;
        return bytes[0];
    }

    public int readInt() {
        byte[] bytes = buffer;
        readBytes(bytes, 0, 4);
        // Big-endian: bytes 00 00 01 02 give 258.
        return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
    }

    private static InputStream openResource(String name) {
        return System.out.getClass().getResourceAsStream(name);
    }

    private void initialize(ShortText name) {
        // Builds the base path from '/', the name and '.', so each chunk number appended later
        // names one classpath file.
        this.name.append(ShortText.ofChar((short) 47).copyAppend(name).copyAppend(ShortText.ofChar((short) 46)));
        openChunk(0);
        if (isOpen()) {
            // Temporary bounds so the two header reads stay inside chunk 0 while chunkSize is
            // still 0 and openChunk would not reset chunkEnd.
            count = 4096;
            chunkEnd = count;
            int chunk = readInt();
            int length = readInt();
            position += 8;
            // A zero chunk size or one larger than the total means the whole resource is a single
            // chunk.
            if (chunk == 0 || length < chunk)
                chunk = length;

            chunkEnd = chunk;
            count = length;
            chunkSize = chunk;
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

    /**
     * Loops across chunk boundaries: with 4096-byte chunks, position 4000 and 200 bytes asked, 96
     * come from this chunk, then the next opens and gives 104; the requested length is returned.
     */
    public int readBytes(byte[] dest, int offset, int length) {
        int remaining = length;
        int end = offset + length;
        do {
            int available = chunkEnd - position;
            if (available <= 0) {
                closeInput();
                chunkIndex++;
                openChunk(chunkIndex);
                available = chunkEnd;
            }
            int step = RandomUtil.min(remaining, available);
            try {
                int done = 0;
                do {
                    done += input.read(dest, (end - remaining) + done, step - done);
                    if (done == step)
                        break;
                    if (done < 0)
                        throw new IOException();
                } while (true);
            } catch (Exception exception) {
            }
            position += step;
            remaining -= step;
        } while (remaining > 0);
        return length;
    }

    public void seek(int i) {
        int chunk;
        int offset;
        // Past the end clamps to the end of the last chunk; otherwise, with 4096-byte chunks,
        // offset 10000 gives chunk 2 at 1808.
        if (i >= count) {
            chunk = ((count - 1) / chunkSize);
            offset = count - chunk * chunkSize;
        } else {
            chunk = (i / chunkSize);
            offset = i % chunkSize;
        }
        // Streams only skip forward, so a different chunk or a target behind the position reopens
        // the chunk from 0; otherwise only the remaining distance is skipped.
        if (chunk != chunkIndex || offset < position) {
            chunkIndex = chunk;
            closeInput();
            openChunk(chunkIndex);
        } else {
            offset -= position;
        }
        i = 0;
        int skipped = -1;
        try {
            while (i < offset && skipped != 0) {
                skipped = (int) input.skip(offset - i);
                i += skipped;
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

    private void openChunk(int chunk) {
        if (chunkSize > 0) {
            // Full chunks hold chunkSize bytes and the last holds the rest: a total of 10000 with
            // 4096-byte chunks gives chunk 2 a length of 1808.
            int fullChunks = count / chunkSize;
            int length;
            if (chunk < fullChunks)
                length = chunkSize;
            else
                length = count - fullChunks * chunkSize;
            chunkEnd = length;
        }
        position = 0;
        input = openChunkStream(chunk);
    }

    private InputStream openChunkStream(int chunk) {
        return openResource(StringUtil.toJavaString(name.copyAppend(new ShortText(chunk))));
    }
}
