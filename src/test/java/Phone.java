import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/** Test helper: the game's MIDlet on a headless MicroEmulator phone, loaded by its MIDlet class loader. */
final class Phone {
    final NoUiDisplayComponent display = new NoUiDisplayComponent();
    /** The phone's record store; restart() hands it to the next run. */
    final RecordStoreManager store;
    /** The MIDlet, kept after it ends. */
    final Object midlet;
    /** The vibrations (ms) the MIDlet asked for (Display.vibrate), over all phones of this test JVM. */
    static final List<Integer> vibrations = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
    /** The last URL the MIDlet asked the phone to open (MIDlet.platformRequest). */
    volatile String request;

    Phone(String... args) {
        this(null, args);
    }

    Phone(RecordStoreManager keep, String... args) {
        EmulatorContext ctx = new EmulatorContext() {
            private final InputMethod im = new J2SEInputMethod();
            private final DeviceDisplay dd = new J2SEDeviceDisplay(this);
            private final FontManager fm = new J2SEFontManager();
            public org.microemu.DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return im; }
            public DeviceDisplay getDeviceDisplay() { return dd; }
            public FontManager getDeviceFontManager() { return fm; }
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            public boolean platformRequest(String url) {
                request = url;
                return false;
            }
        };
        List<String> params = new ArrayList<String>();
        params.add("--logCallLocation");
        params.add("false");
        params.add("--rms");
        params.add("memory");
        params.add("--resizableDevice");
        params.add("128");
        params.add("160");
        params.add("--appclasspath");
        params.add("target/classes");
        params.add("trivialpursuitme");
        for (String a : args) params.add(a);
        Common emu = new Common(ctx);
        emu.initParams(params, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), Device.class);
        if (keep != null) emu.setRecordStoreManager(keep);
        store = emu.getRecordStoreManager();
        emu.initMIDlet(true);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** MicroEmulator's device, recording Display.vibrate. */
    public static final class Device extends J2SEDevice {
        public boolean vibrate(int ms) {
            vibrations.add(ms);
            return true;
        }
    }

    /** Ends the MIDlet with destroyApp (unless it already ended) and starts it again on the same record store. */
    Phone restart(String... args) throws Exception {
        if (!Boolean.TRUE.equals(get(midlet, "destroyed"))) MIDletBridge.getMIDletAccess().destroyApp(true);
        return new Phone(store, args);
    }

    /** Answers the sound prompt with yes and waits for the main menu to take keys. */
    void toMenu() throws Exception {
        if (!waitFor("AnimationPanel", 4000)) throw new AssertionError("sound prompt");
        sleep(1000);
        key(-5);
        if (!waitFor("MenuScreen2", 12000)) throw new AssertionError("main menu");
        sleep(1500);
    }

    /** From the boot screens to the main menu, then opens the card that many steps down. */
    void openCard(int down) throws Exception {
        toMenu();
        for (int i = 0; i < down; i++) key(-2);
        key(-5);
    }

    /** Waits up to ms for a confirmation card (what it asks), lets it settle and answers yes. */
    void confirm(String what, int ms) throws Exception {
        if (!waitFor("ChoiceCard", ms)) throw new AssertionError(what);
        sleep(1500);
        key(-5);
    }

    /** The screen on top of the game's scene stack. */
    Object top() throws Exception {
        Object stack = get(get("GameContext2", "services"), "sceneStack");
        return stack.getClass().getMethod("peek").invoke(stack);
    }

    /** Waits up to ms for a screen of that class on top of the scene stack. */
    boolean waitFor(String screen, int ms) throws Exception {
        for (int t = 0; t < ms; t += 100) {
            Object top = top();
            if (top != null && top.getClass().getName().equals(screen)) return true;
            sleep(100);
        }
        return false;
    }

    /** Calls a method of the game by name (the first with that many parameters), static when target is a class name. */
    Object call(Object target, String method, Object... args) throws Exception {
        Class<?> c = target instanceof String ? cls((String) target) : target.getClass();
        for (java.lang.reflect.Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target instanceof String ? null : target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    Object midlet() { return midlet; }

    Class<?> cls(String name) throws Exception {
        return Class.forName(name, true, midlet().getClass().getClassLoader());
    }

    /** A field of the game, static when target is a class name, else on the object. */
    Object get(Object target, String field) throws Exception {
        Class<?> c = target instanceof String ? cls((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(target instanceof String ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }

    void key(int code) throws Exception {
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        da.keyPressed(code);
        Thread.sleep(60);
        da.keyReleased(code);
        Thread.sleep(60);
    }

    void press(int code) { MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code); }

    void release(int code) { MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code); }

    BufferedImage screen() {
        return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
    }

    static void sleep(int ms) throws InterruptedException { Thread.sleep(ms); }
}
