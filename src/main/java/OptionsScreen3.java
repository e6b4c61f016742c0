public final class OptionsScreen3 extends SpriteGroup {

   public DialWidget die;

   public OptionsScreen3() {
      Bitmap bank = GameCache.loadBank(196632);
      setSize((short)128, (short)147);
      FrameData frame = ObjectReaders.readFrameData(bank, 48);
      DialWidget die = new DialWidget(ObjectReaders.readFrameData(bank, 47), frame);
      this.die = die;
      die.setContainer(this);
      die.setVisible(false);
   }
   public final void dispose() {
      die.setContainer((SpriteGroup)null);
      die.update();
      die = null;
   }

   public final void setDieValue(int value) {
      die.setValue(value);
   }
}
