public final class MenuScreen3 extends NoopWidget {

   public int state = 21;
   public BoardPanel menu = new BoardPanel();

   private void initMenu() {
      BoardPanel panel = this.menu;
      panel.setFrameData((short)0, (short)0, (short)0, (short)0, 0, this);
      panel.setContainer(this);

      panel.setMargin(0, (short)6);
      panel.setMargin(1, (short)6);
      panel.setMargin(2, (short)2);
      panel.setMargin(3, (short)6);
   }
   public final void dispose() {
      this.resetMenu();
   }

   public MenuScreen3() {
      this.setBounds((short)0, (short)0, (short)128, (short)147);
      this.initMenu();
   }
   private void centerMenu() {
      BoardPanel panel = this.menu;
      panel.moveTo((short)((128 - panel.width) / 2), (short)((147 - panel.height) / 2));
   }
   private void setStage(int stage) {
      Bitmap bank = GameCache.loadBank(172053);
      ShortText text = ShortText.fromObject(bank.getObject(104 + stage));
      if(stage <= 7) {
         this.showPanel(text);
      } else if(stage <= 19) {
         this.showDialog(text);
      }
      this.state = stage;
   }
   private void showPanel(ShortText text) {
      BoardPanel panel = this.menu;
      this.showTitle(false);
      panel.layoutChildren(text);
      this.centerMenu();
   }
   private void showDialog(ShortText text) {
      BoardPanel panel = this.menu;
      panel.setSlot(0);
      Bitmap bank = GameCache.loadBank(172053);
      ShortText title = ShortText.fromObject(bank.getObject(123));
      this.showTitle(true);
      panel.readState(title);
      panel.layoutChildren(text);
      panel.relayout();
      this.centerMenu();
   }
   public final void startStage(int stage) {
      this.enterStage(stage, 0);
   }
   public final boolean onEvent(Widget3 source, int key, int action) {
      boolean handled = false;
      if(visible) {
         handled = this.menu.onEvent(source, key, action);
      }
      if(!handled && !super.onEvent(source, key, action)) {
         return false;
      }
      return true;
   }
   private void resetMenu() {
      BoardPanel panel = this.menu;
      panel.setContainer((SpriteGroup)null);
      panel.notifyChanged();
   }
   public final void enterStage(int stage, int icon) {
      this.menu.setSlot(icon);
      this.setStage(stage);
      this.setActive(true);
   }
   public final void startLevel(int icon, int value) {
      int messageId = 63;
      if(value == 0) {
         messageId = 64;
      }
      Bitmap bank = GameCache.loadBank(196632);
      ShortText title = ShortText.fromObject(bank.getObject(62));
      ShortText template = ShortText.fromObject(bank.getObject(messageId));
      ShortText valueText = new ShortText(value);
      ShortText message = new ShortText(template);
      if(value != 0) {
         SpellUtil.fillPlaceholder(message, 0, valueText);
      }
      BoardPanel menu = this.menu;
      menu.setSlot(icon);
      this.showTitle(true);
      menu.readState(title);
      menu.layoutChildren(message);
      menu.relayout();
      this.centerMenu();
      this.setActive(true);
      this.state = 22;
   }
   public final void setActive(boolean active) {
      this.menu.setShown(active);
      if(!active) {
         this.state = 21;
      }

   }
   public final boolean isMenuDone() {
      return this.menu.isShown();
   }
   public final boolean isComplete() {
      return Widget.isDisabled();
   }
   public final boolean isPlayable() {
      if(this.state < 19 && this.state >= 8) {
         return true;
      }
      return false;
   }
   public final void showMessage(ShortText text) {
      this.state = 20;
      this.showPanel(text);
      this.setActive(true);
   }
   private void showTitle(boolean shown) {
      BoardPanel menu = this.menu;
      int topMargin;
      if(shown) {
         topMargin = 2;
      } else {
         topMargin = 6;
      }
      menu.setMargin(2, (short)topMargin);
      menu.setActive(shown);
   }
   public final void onActivate(boolean shown, Widget widget) {
      setVisible(shown);
   }

}
