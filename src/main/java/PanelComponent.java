/**
 * Question screen that reads a component group when its handle is set up, then adjusts its frame
 * on attach, focuses it each tick and drops it on release.
 */
public class PanelComponent extends QuestionScreen {
    public ComponentGroup panel;

    public void attach() {
        super.attach();
        this.panel.adjustFrame();
    }

    public PanelComponent(int id, int handle) {
        super(id, handle);
    }

    public final void initHandle() {
        super.initHandle();
        this.panel = ObjectReaders.readComponentGroup(this.dataBlock, -1);
    }

    public final void tick() {
        super.tick();
        this.panel.requestFocus();
    }

    public final void release() {
        this.panel = null;
        super.release();
    }
}
