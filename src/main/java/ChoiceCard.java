/**
 * A yes/no dialog card. A message text fills pane 4 and two switch boxes carry the yes and no
 * commands. When noCommand is 0 the no button is folded away, leaving one choice. Short messages
 * shrink the pane and pull the item list up beneath them.
 */
public final class ChoiceCard extends ListLayout{
	public int noCommand;
	public int yesCommand;
	public int buttonText;
	public int messageText;
	
	public final short getFrameHeight(){
		short menuY = itemList.y;
		
		// A list at y 111 gives a frame height of 146; otherwise the list's y plus 21 is used, so
		// y 60 gives 81.
		if(menuY == 111){
			return 146;
		}
		
		return (short) (menuY + 21);
	}
	
	private ChoiceCard(int id, int handle, 
					   int yesCommand, int noCommand, int messageText, int buttonText, int category){
		// Category 6, which both shorter constructors pass, is replaced by a random category
		// index.
		super(id, handle, (category == 6) ? Categories.randomIndex() : category, true);
		
		this.yesCommand = yesCommand;
		this.noCommand = noCommand;
		this.messageText = messageText;
		this.buttonText = buttonText;
		
		flags |= 16;
	}
	
	private static ShortText readItem(Bitmap bitmap, int index) {
		return ShortText.fromObject(bitmap.getObject(index));
 	}
	
	public ChoiceCard(int id, int handle, int yesCommand, int noCommand, int messageText) {
		this(id, handle, yesCommand, noCommand, messageText, 20);
	}
	
	private ChoiceCard(int id, int handle, int yesCommand, int noCommand, int messageText, int buttonText) {
		this(id, handle, yesCommand, noCommand, messageText, buttonText, 6);
	}
	
	final public boolean onCommand(Widget3 source, int command, int data) {
		// The message pane gets the first chance to handle a command before the list layout does.
		if (ObjectReaders.readComponentGroup(dataBlock, 4).onCommand(source, command, data)) {
			return true;
		}
		
		return super.onCommand(source, command, data);
	}
	
	final public void refreshContent() {
		super.refreshContent();
		
		Bitmap bitmap = dataBlock;
		SelectorGroup selectorGroup = itemList;
		
		SwitchBox yesButton = ObjectReaders.readSwitchBox(bitmap, 8);
		// Commands are cut to a byte and then widened, so 200 would become -56.
		yesButton.command = (short) (byte) yesCommand;
		
		FrameAnimation yesLabel = (FrameAnimation)(yesButton.childAt(0));
		
		// The yes label reads text buttonText and the no label reads buttonText + 1; the default
		// 20 gives 20 and 21.
		yesLabel.setBuffer(ObjectReaders.readText(bitmap, buttonText));
		
		SwitchBox noButton = ObjectReaders.readSwitchBox(bitmap, 9);
		noButton.command = (short) (byte) noCommand;
		CardLayout.layoutCardDefault(selectorGroup, savedIndex);
		
		// Zero means a single-button dialog: the no button is moved into the selector group, and
		// card 1 is removed.
		if (noCommand == 0) {
			noButton.setContainer(selectorGroup);
			GameUtil.removeCard(selectorGroup, 1);
			
		} else {
			((FrameAnimation)(noButton.childAt(0))).setBuffer(ObjectReaders.readText(bitmap, buttonText+1));
		}

		ShortText message = readItem(bitmap, messageText);

		ComponentGroup messagePane = ObjectReaders.readComponentGroup(bitmap, 4);
 		
		FrameAnimation messageLabel = (FrameAnimation)(messagePane.getItem(0));
		messageLabel.setBuffer(message);
		
 		short messageHeight = messageLabel.height;
 		
 		// A message up to 91 px tall shrinks pane 4 and widget 5 to 113 × height, hides widget 6
 		// and places the list at 21 + height; height 40 puts it at y 61.
 		if (messageHeight <= 91) {
 			
 			messagePane.setSize((short) 113, messageHeight);
 			
			ObjectReaders.readWidget(bitmap, 5).setSize((short) 113, messageHeight);
			
			ObjectReaders.readWidget(bitmap, 6).setVisible(false);
			
			selectorGroup.setPosition(selectorGroup.x, (short) (21 + messageHeight));
 		}
 		
 		messagePane.adjustFrame();
 		
 		// Arrows are coloured after adjustFrame so that they reflect the final pane layout.
 		colorArrows(messagePane);
	}
}
