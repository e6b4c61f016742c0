import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.util.MemoryRecordStoreManager;

/** Record format: of the stores "a1"/"a2" the newer one is loaded, a bad magic number is ignored. */
public class RecordFormatTest {
    static final int MAGIC = 0x901CD807;

    /** A save record: magic, sequence, node 0 (settings) with sound and language, nodes 1..3 empty. */
    static byte[] record(int magic, int sequence, boolean sound, int language) {
        ByteBuffer b = ByteBuffer.allocate(8 + 4 * 4 + 22 + 285 + 156 + 137);
        b.putInt(magic).putInt(sequence).putInt(1);
        b.put((byte) (sound ? 1 : 0)).putShort((short) 0).put((byte) 0).put((byte) 0).putShort((short) 0).putShort((short) 0);
        b.put((byte) 1).putInt(language).putInt(language).putInt(0);
        return b.array();
    }

    static MemoryRecordStoreManager stores(byte[] a1, byte[] a2) throws Exception {
        MemoryRecordStoreManager m = new MemoryRecordStoreManager();
        for (int k = 0; k < 2; k++) {
            byte[] r = k == 0 ? a1 : a2;
            RecordStore s = m.openRecordStore("a" + (k + 1), true);
            s.addRecord(r, 0, r.length);
            s.closeRecordStore();
        }
        return m;
    }

    @Test
    public void newerStoreWinsAndTheNextSaveGoesToTheOther() throws Exception {
        MemoryRecordStoreManager m = stores(record(MAGIC, 3, true, 9), record(MAGIC, 5, false, 14));
        Phone phone = new Phone(m);
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        assertEquals("language of a2", (short) 14, phone.call("SettingsStore", "getLanguage"));
        assertEquals("sound of a2", Boolean.FALSE, phone.get(phone.get(phone.get("GameContext2", "services"), "soundEffects"), "enabled"));
        Phone.sleep(1000);
        phone.key(-5);                                   // sound on: a change to save
        assertTrue(phone.waitFor("RankScreen", 3000));
        phone = phone.restart();
        ByteBuffer a1 = ByteBuffer.wrap(m.openRecordStore("a1", false).getRecord(1));
        assertEquals(MAGIC, a1.getInt());
        assertEquals("written over the older store", 6, a1.getInt());
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        assertEquals("now a1 is the newer", Boolean.TRUE, phone.get(phone.get(phone.get("GameContext2", "services"), "soundEffects"), "enabled"));
        org.microemu.MIDletBridge.getMIDletAccess().destroyApp(true);   // not left running into the next test
    }

    @Test
    public void badMagicIsIgnored() throws Exception {
        Phone phone = new Phone(stores(record(MAGIC, 3, true, 9), record(0x12345678, 9, false, 14)));
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        assertEquals("language of a1", (short) 9, phone.call("SettingsStore", "getLanguage"));
    }
}
