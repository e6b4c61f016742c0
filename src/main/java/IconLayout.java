/**
 * Dialog panel whose title, body and two soft keys come from text ids and commands given to the
 * constructor. attach() runs the parent's attach first and then reads every text from dataBlock.
 * The title goes into frame animation 4, the body is laid out by ScrollLayout into the panel, and
 * each soft key gets its label and command.
 */
public final class IconLayout extends PanelComponent {
  public int rightKeyTextId;
  public int leftKeyTextId;
  public int titleTextId;
  public int rightKeyCommand;
  public int leftKeyCommand;
  public int bodyTextId;

  public IconLayout(int id, int handle, int titleTextId, int bodyTextId, int leftKeyCommand, int leftKeyTextId, int rightKeyCommand, int rightKeyTextId) {
    super(id, handle);
    this.titleTextId = titleTextId;
    this.bodyTextId = bodyTextId;
    this.leftKeyCommand = leftKeyCommand;
    this.rightKeyCommand = rightKeyCommand;
    this.leftKeyTextId = leftKeyTextId;
    this.rightKeyTextId = rightKeyTextId;
  }

  public final void attach() {
    super.attach();
    Bitmap resources = dataBlock;
    ShortText text = ObjectReaders.readText(resources, titleTextId);
    ObjectReaders.readFrameAnimation(resources, 4).setBuffer(text);
    ScrollLayout.layoutScroll(panel, ObjectReaders.readText(resources, bodyTextId));
    text = ObjectReaders.readText(resources, leftKeyTextId);
    leftSoftKey.setText(text);
    leftSoftKey.setCommand(leftKeyCommand);
    text = ObjectReaders.readText(resources, rightKeyTextId);
    rightSoftKey.setText(text);
    rightSoftKey.setCommand(rightKeyCommand);
  }
}
