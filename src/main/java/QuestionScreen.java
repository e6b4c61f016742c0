/**
 * A screen that drives an optional BoardState through its own lifecycle. acquire loads the board's
 * section, initHandle reads it, isReady waits for it, attach parents and shows it, and release
 * disposes it. sendCard and sendResult act only when isActive2 is true, and isActive2 returns
 * false in this class.
 */
public class QuestionScreen extends BaseScreen2
{
	public BoardState boardState;
	
	final public void sendResult() {

		if (isActive2()) {
			WidgetManager.getInstance().setSlotFlag(4, WindowMasks.forwardScale(), true);
		}
	}
	
	public QuestionScreen(int sceneId, int handle) {
		super(sceneId, handle);
		// Overwrites the flags that the base constructor set, with 2.
		this.flags = 2;
	}

	final public void sendCard() {
		if (isActive2()) {
			Bitmap bitmap = GameCache.loadBank(155667);
			ObjectReaders.readWidget(bitmap, 16).setContainer((SpriteGroup) this.handler.childAt(0));
			WidgetManager.getInstance().initSlotsSingle(bitmap, 4, 17);
		}
	}

	public void attach() {
		super.attach();

		if(this.boardState != null) {
			this.boardState.setParent(this.handler);
			this.boardState.setVisible(true);
		}

		// Runs only for scene 10 and sets the model frame by language.
		if(this.sceneId == 10 && this.sceneId != 21) {
			SpriteGroup group = (SpriteGroup)this.handler.childAt(0);
			ModelView view = (ModelView)group.childAt(2);
			// Uses bank 155667 if the cache already holds the section, otherwise loads it by id.
			Bitmap bitmap = (GameCache.getInstance().hasSection(155667)) ? GameCache.loadBank(155667) : GameCache.loadSectionById(155667).reader;
			FrameData frameData;
			
			// Language 12 uses object 51, 14 uses 50, and every other language uses 49.
			switch (SettingsStore.getLanguage()) {
				case 12:
					frameData = FrameData.cast(bitmap.getObject(51));
					break;
				case 14:
					frameData = FrameData.cast(bitmap.getObject(50));
					break;
				default:
					frameData = FrameData.cast(bitmap.getObject(49));
					break;
			}

			view.setModel(frameData);
		}

		this.sendCard();
	}
	
	public void release() {
		if (boardState != null) {
			boardState.dispose();
		}
		SoundEffects.stopAll();
		// Slot 4 is cleared after the board is disposed and sounds are stopped, before the base
		// release runs.
		WidgetManager.getInstance().clearSlot(4);
		super.release();
	}
	
	public final boolean isReady() {
		// Ready when the base screen is ready and there is either no board or the board's section
		// has loaded.
		if (super.isReady() &&
				(this.boardState == null || this.boardState.isLoaded()))
			return true;
		return false;
	}
	public boolean isActive2() {
		return false;
	}

	public final void acquire() {
		super.acquire();
		if (boardState != null)
			boardState.loadResource();
	}
	
	public void initHandle() {
		super.initHandle();
 		if (boardState != null) {
			boardState.readState();
			
		}
	}
	
	public void setBoardState(BoardState state) {

		boardState = state;
	}
}
