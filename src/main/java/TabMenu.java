public final class TabMenu extends BaseMenu {

   public SpriteGroup[] buttons = new SpriteGroup[4];
   public int selected = -1;
   public int playerCount = TurnState.create().capacity;

   public TabMenu() {
      super(computeWidth());

      Bitmap bank = GameCache.loadBank(196632);
      TurnState turnState = TurnState.create();
      int count = this.playerCount;
      int last = count - 1;

      SpriteGroup header = createHeader();
      header.setContainer((SpriteGroup)this);
      for(int i = 0; i < count; ++i) {
         SpriteGroup button = SpriteGroup.cast(bank.getObject(i + 31));
         setButton(i, button);
         button.setContainer(header);
         short x = (short)(128 - (count - i) * BUTTON_SIZE - (last - i) * 2);
         button.setPosition(x, (short)0);
         Player2 player = turnState.entryAt(i);
         if(player.isComputer()) {
            FrameAnimation indicator = getIndicator(i);
            indicator.setBuffer(ObjectReaders.readText(bank, 39));
         }

         this.showWedges(player, i);
      }

      this.select(turnState.index);
      this.initFooter();
   }
   public final void onToggle(boolean enabled) {
      int mask;
      if(enabled) {
         mask = WindowMasks.forwardScale();
      } else {
         mask = WindowMasks.reverseScale();
      }

      int val = FixedMath.passValue(mask);
      WidgetManager manager = WidgetManager.getInstance();
      if(WidgetManager.isSlotRunning(WIDGET_SLOT)) {
         WidgetManager.setSlotIndex(WIDGET_SLOT, val);
      } else {
         manager.setSlotFlag(WIDGET_SLOT, val, true);
      }

   }
   private static int computeWidth() {
      int count = TurnState.create().capacity;
      short width = (short)(13 + BUTTON_SIZE * count + (count - 1) * 2);
      return PackedInts.pack(width, (short)BUTTON_SIZE);
   }

   public final void select(int index) {
      int previous = this.selected;
      if(previous != -1) {
         this.deselect(previous);
      }

      this.selected = index;

      for(int i = 0; i <= index; ++i) {
         Widget3 button = this.getButton(i);
         button.setPosition((short)(button.x - 13), button.y);
      }

      for(int i = 0; i < 4; ++i) {
         Widget3 indicator = getIndicator(i);
         boolean visible;
         if(i == index) {
            visible = true;
         } else {
            visible = false;
         }

         indicator.setVisible(visible);
      }

   }
   public final void showWedges(Player2 player, int row) {
      for(int i = 0; i < WEDGE_COUNT; ++i) {
         SpriteGroup button = this.getButton(row);
         button.childAt(3 + i).setVisible(player.hasWedge(i));
      }

   }

   private void initFooter() {
      Bitmap bank = GameCache.loadBank(196632);
      WidgetManager manager = WidgetManager.getInstance();
      manager.initSlotsSingle(bank, WIDGET_SLOT, 45);
   }
   private static SpriteGroup createHeader() {
      return ObjectReaders.readSpriteGroup(GameCache.loadBank(196632), 44);
   }
   private void deselect(int index) {
      for(int i = 0; i <= index; ++i) {
         Widget3 button = this.getButton(i);
         button.setPosition((short)(button.x + 13), button.y);
      }

   }

   public final void releaseLayout() {
      for(int i = this.playerCount - 1; i >= 0; --i) {
         SpriteGroup button = this.getButton(i);
         button.setContainer((SpriteGroup)null);
      }

      super.releaseLayout();
   }
   private void setButton(int index, SpriteGroup value) {
      this.buttons[index] = value;
   }

   private SpriteGroup getButton(int index) {
      return buttons[index];
   }

   private static FrameAnimation getIndicator(int index) {
      return ObjectReaders.readFrameAnimation(GameCache.loadBank(196632), 40 + index);
   }

   static final int BUTTON_SIZE = 18;

   private static final int WIDGET_SLOT = 13;
   private static final int WEDGE_COUNT = 6;

}
