public final class OptionsScreen3 extends SpriteGroup {

   public DialWidget menu;

   public OptionsScreen3() {
      Bitmap bank = GameCache.loadBank(196632);
      setSize((short)128, (short)147);
      FrameData frame = ObjectReaders.readFrameData(bank, 48);
      DialWidget die = new DialWidget(ObjectReaders.readFrameData(bank, 47), frame);
      this.menu = die;
      die.setContainer(this);
      die.setVisible(false);
   }
   public final void dispose() {
      menu.setContainer((SpriteGroup)null);
      menu.update();
      menu = null;
   }

   public final void setIndex(int value) {
      menu.setMode(value);
   }
}
