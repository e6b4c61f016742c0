public final class ChoiceCard extends ListLayout{
	public int valueA;
	public int valueB;
	public int valueC;
	public int valueD;
	
	public final short getSpacing(){
		short value = owner.y;
		
		if(value == 111){
			return 146;
		}
		
		return (short) (value + 21);
	}
	
	private ChoiceCard(int param1, int param2, 
					   int paramA, int paramB, int paramC, int paramD, int paramE){
		super(param1, param2, (paramE == 6) ? Categories.randomIndex() : paramE, true);
		
		this.valueB = paramA;
		this.valueA = paramB;
		this.valueD = paramC;
		this.valueC = paramD;
		
		flags |= 16;
	}
	
	private static ShortText readItem(Bitmap bitmap, int paramInt) {
		ShortText shortText = ShortText.fromObject(bitmap.getObject(paramInt));
 		return shortText;
 	}
	
	public ChoiceCard(int paramA, int paramB, int paramC, int paramD, int paramE) {
		this(paramA, paramB, paramC, paramD, paramE, 20);
	}
	
	private ChoiceCard(int param1, int param2, int paramC, int paramD, int paramE, int paramF) {
		this(param1, param2, paramC, paramD, paramE, paramF, 6);
	}
	
	final public boolean onCommand(Widget3 paramSprite, int paramInt1, int paramInt2) {
		if (ObjectReaders.readComponentGroup(dataBlock, 4).onCommand(paramSprite, paramInt1, paramInt2)) {
			return true;
		}
		
		return super.onCommand(paramSprite, paramInt1, paramInt2);
	}
	
	final public void refreshContent() {
		super.refreshContent();
		
		Bitmap bitmap = dataBlock;
		SelectorGroup selectorGroup = owner;
		
		SwitchBox switchBoxA = ObjectReaders.readSwitchBox(bitmap, 8);
		switchBoxA.frame = (short) (byte) valueB;
		
		FrameAnimation animation = (FrameAnimation)(switchBoxA.childAt(0));
		
		ShortText indexedImage = ObjectReaders.readText(bitmap, valueC);
		animation.setBuffer(indexedImage);
		
		SwitchBox switchBoxB = ObjectReaders.readSwitchBox(bitmap, 9);
		switchBoxB.frame = (short) (byte) valueA;
		CardLayout.layoutCardDefault(selectorGroup, savedIndex);
		
		if (valueA == 0) {
			switchBoxB.setContainer(selectorGroup);
			GameUtil.removeCard(selectorGroup, 1);
			
		} else {
			((FrameAnimation)(switchBoxB.childAt(0))).setBuffer(ObjectReaders.readText(bitmap, valueC+1));
		}

		ShortText shortText = readItem(bitmap, valueD);

		ComponentGroup component3 = ObjectReaders.readComponentGroup(bitmap, 4);
 		
		FrameAnimation animation2 = (FrameAnimation)(component3.getItem(0));
		animation2.setBuffer(shortText);
		
 		short radius = animation2.height;
 		
 		if (radius <= 91) {
 			
 			component3.setSize((short) 113, radius);
 			
			ObjectReaders.readWidget(bitmap, 5).setSize((short) 113, radius);
			
			ObjectReaders.readWidget(bitmap, 6).setVisible(false);
			
			selectorGroup.setPosition(selectorGroup.x, (short) (21 + radius));
 		}
 		
 		component3.adjustFrame();
 		
 		layoutView(component3);
	}
}
