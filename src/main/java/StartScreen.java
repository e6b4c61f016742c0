/**
 * Timed screen that, on attach, fills image 4 with sprite 0 of bank 458808 sized to its container
 * and plays sound 0 at once. It then gives model 3 frames from section 155667 chosen by language:
 * object 51 for 12, 50 for 14 and 49 otherwise.
 */
public final class StartScreen extends TimedScreen {
  public StartScreen(int sceneId, int handle, int limit) {
    super(sceneId, handle, limit);
  }

  public final void attach() {
    super.attach();
    ImageItem image = ObjectReaders.loadImageItem(this.handle, 4);
    image.setImage(ObjectReaders.loadSpriteData(458808, 0));
    Widget3 container = image.container;
    image.setBounds(container.x, container.y, container.width, container.height);
    GameContext2.getSoundEffects().playNow(0, false);
    ModelView modelView = ObjectReaders.readModelView(this.dataBlock, 3);
    Bitmap bank;
    // The cached bank is used when the section is present, and otherwise the section is loaded
    // here.
    if (GameCache.getInstance().hasSection(155667)) {
      bank = GameCache.loadBank(155667);
    } else {
      bank = GameCache.loadSectionById(155667).reader;
    }

    FrameData frames;
    switch(SettingsStore.getLanguage()) {
      case 12:
        frames = FrameData.cast(bank.getObject(51));
        break;
      case 14:
        frames = FrameData.cast(bank.getObject(50));
        break;
      default:
        frames = FrameData.cast(bank.getObject(49));
    }

    modelView.setModel(frames);
  }
}
