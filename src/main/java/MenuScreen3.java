public final class MenuScreen3 extends NoopWidget {

   public int state = 21;
   public BoardPanel menu = new BoardPanel();

   private void initMenu() {
      BoardPanel panel = this.menu;
      panel.configure((short)0, (short)0, (short)0, (short)0, 0, this);
      panel.setParent(this);

      panel.setStyle(0, (short)6);
      panel.setStyle(1, (short)6);
      panel.setStyle(2, (short)2);
      panel.setStyle(3, (short)6);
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
      panel.placeAt((short)((128 - panel.width) / 2), (short)((147 - panel.height) / 2));
   }
   private void setStage(int stage) {
      Bitmap bank = GameCache.loadBank(172053);
      ShortText text = ShortText.fromObject(bank.getItem(104 + stage));
      if(stage <= 7) {
         this.showPanel(text);
      } else if(stage <= 19) {
         this.showDialog(text);
      }
      this.state = stage;
   }
   private void showPanel(ShortText text) {
      BoardPanel panel = this.menu;
      this.setHighlight(false);
      panel.setText(text);
      this.centerMenu();
   }
   private void showDialog(ShortText text) {
      BoardPanel panel = this.menu;
      panel.setIconIndex(0);
      Bitmap bank = GameCache.loadBank(172053);
      ShortText title = ShortText.fromObject(bank.getItem(123));
      this.setHighlight(true);
      panel.setTitle(title);
      panel.setText(text);
      panel.relayout();
      this.centerMenu();
   }
   public final void startStage(int stage) {
      this.enterStage(stage, 0);
   }
   public final boolean onEvent(Widget3 source, int key, int action) {
      boolean handled = false;
      if(visible) {
         handled = this.menu.handleEvent(source, key, action);
      }
      if(!handled && !super.onEvent(source, key, action)) {
         return false;
      }
      return true;
   }
   private void resetMenu() {
      BoardPanel panel = this.menu;
      panel.setParent((SpriteGroup)null);
      panel.release();
   }
   public final void enterStage(int stage, int icon) {
      this.menu.setIconIndex(icon);
      this.setStage(stage);
      this.setActive(true);
   }
   public final void startLevel(int index, int value) {
      int current = 63;
      if(value == 0) {
         current = 64;
      }
      int resId = 196632;
      Bitmap bank = GameCache.loadBank(resId);
      ShortText itemA = ShortText.fromObject(bank.getItem(62));
      ShortText itemB = ShortText.fromObject(bank.getItem(current));
      ShortText value2 = new ShortText(value);
      ShortText itemC = new ShortText(itemB);
      if(value != 0) {
         SpellUtil.findAndCopy(itemC, 0, value2);
      }
      BoardPanel menu = this.menu;
      menu.setIconIndex(index);
      this.setHighlight(true);
      menu.setTitle(itemA);
      menu.setText(itemC);
      menu.relayout();
      this.centerMenu();
      this.setActive(true);
      this.state = 22;
   }
   public final void setActive(boolean active) {
      this.menu.setOpen(active);
      if(!active) {
         this.state = 21;
      }

   }
   public final boolean isMenuDone() {
      return this.menu.isFinished();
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
   private void setHighlight(boolean visible) {
      BoardPanel menu = this.menu;
      int style;
      if(visible) {
         style = 2;
      } else {
         style = 6;
      }
      menu.setStyle(2, (short)style);
      menu.setTitleVisible(visible);
   }
   public final void onFocusChange(boolean flag, Widget widget) {
      setVisible(flag);
   }

}
