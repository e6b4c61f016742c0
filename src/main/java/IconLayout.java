public final class IconLayout extends PanelComponent {
  public int iconIdD;
  public int iconIdC;
  public int iconIdA;
  public int valueD;
  public int valueE;
  public int iconIdB;

  public IconLayout(int id, int handle, int iconIdA, int iconIdB, int valueE, int iconIdC, int valueD, int iconIdD) {
    super(id, handle);
    this.iconIdA = iconIdA;
    this.iconIdB = iconIdB;
    this.valueE = valueE;
    this.valueD = valueD;
    this.iconIdC = iconIdC;
    this.iconIdD = iconIdD;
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
