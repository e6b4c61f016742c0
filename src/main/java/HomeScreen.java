/**
 * Shows a 128 by 147 home screen whose BattleUnit, placed at (2, 54) with size 125 by 40, carries
 * a title read from bank 172053 value 133 and a SelectorGroup read from the same bank. getMode
 * reports the selector's index, and a highlighted switch event with command -39 loads the card for
 * that index.
 */
public final class HomeScreen extends NoopWidget {
   public BattleUnit unit = new BattleUnit();
   public SelectorGroup selector;

   public final void dispose() {
      this.clearAll();
   }

   public HomeScreen() {
      this.setBounds((short)0, (short)0, (short)128, (short)147);
      this.initUnit();
      ShortText title = ShortText.fromObject(GameCache.loadBank(172053).getObject(133));
      this.unit.readState(title);
      this.unit.relayout();
      this.initSelector();
   }

   public final int getMode() {
      return this.selector.selectedIndex;
   }

   public final boolean isHidden() {
      if (!this.visible) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Card frames sit at bank index 93 plus the card index; both arrow groups must hold a ModelView
    * as child 0, and both get the same frame.
    */
   private void loadCard(int index) {
      FrameData frame = ObjectReaders.readFrameData(GameCache.loadBank(172053), 93 + index);
      SpriteGroup leftGroup = this.selector.backArrow;
      SpriteGroup rightGroup = this.selector.forwardArrow;
      ModelView leftModel = (ModelView)leftGroup.childAt(0);
      ModelView rightModel = (ModelView)rightGroup.childAt(0);
      leftModel.setModel(frame);
      rightModel.setModel(frame);
      this.unit.setSlot(Categories.identity(index));
   }

   private void initUnit() {
      this.unit.setFrameData((short)2, (short)54, (short)125, (short)40, 0, this);
      this.unit.setContainer(this);
   }

   private void initSelector() {
      SelectorGroup group = ObjectReaders.readSelectorGroup(GameCache.loadBank(172053), 43);
      this.selector = group;
      group.setContainer(this.unit);
      CardLayout.layoutCardDefault(group, 0);
   }

   public final boolean onEvent(Widget3 source, int code, int param) {
      boolean handled = false;

      // A hidden screen handles nothing itself; SwitchBox events are handled only for code -127
      // with command -39 while highlighted, and every other source goes to the selector.
      if (this.visible) {
         if (source != null && source instanceof SwitchBox) {
            if (code == -127) {
               SwitchBox box = (SwitchBox)source;

               if (box.command == -39 && box.highlighted) {
                  this.loadCard(this.selector.selectedIndex);
                  handled = true;
               }
            }
         } else {
            handled = this.selector.onCommand(source, code, param);
         }
      }

      // The superclass still receives the event unless it was already handled.
      if (handled || super.onEvent(source, code, param)) {
         return true;
      }

      return false;
   }

   private void clearAll() {
      this.unit.setContainer((SpriteGroup)null);
      this.unit.notifyChanged();
      this.selector.setContainer((SpriteGroup)null);
   }

   public final void setActive(boolean active) {
      this.unit.setBodyVisible(active);
   }

   public final void onActivate(boolean shown, Widget widget) {
      super.onActivate(shown, widget);
      this.setVisible(shown);
   }
}
