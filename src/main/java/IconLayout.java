public final class IconLayout extends PanelComponent {
  public int iconIdD;
  public int iconIdC;
  public int iconIdA;
  public int valueD;
  public int valueE;
  public int iconIdB;

  public IconLayout(int id, int handle, int titleTextId, int bodyTextId, int leftKeyCommand, int leftKeyTextId, int rightKeyCommand, int rightKeyTextId) {
    super(id, handle);
    this.iconIdA = titleTextId;
    this.iconIdB = bodyTextId;
    this.valueE = leftKeyCommand;
    this.valueD = rightKeyCommand;
    this.iconIdC = leftKeyTextId;
    this.iconIdD = rightKeyTextId;
  }

  public final void attach() {
    super.attach();
    Bitmap resources = dataBlock;
    ShortText text = ObjectReaders.readText(resources, iconIdA);
    ObjectReaders.readFrameAnimation(resources, 4).setBuffer(text);
    ScrollLayout.layoutScroll(panel, ObjectReaders.readText(resources, iconIdB));
    text = ObjectReaders.readText(resources, iconIdC);
    outB.setTileset(text);
    outB.setMode(valueE);
    text = ObjectReaders.readText(resources, iconIdD);
    outA.setTileset(text);
    outA.setMode(valueD);
  }
}
