/**
 * Wraps one SwitchBox, whose child 0 is a FrameAnimation holding its text, and sets its state;
 * after clear drops the box, only setActive and setFlipped check for null.
 */
public final class SwitchControl {
   public SwitchBox box;

   private FrameAnimation getAnimation() {
      return (FrameAnimation)this.box.childAt(0);
   }

   public final void setEnabled(boolean enabled) {
      this.box.setEnabled(enabled);
      this.box.setVisible(enabled);
   }

   public final void setActive(boolean active) {
      if (this.box != null) {
         this.box.setPressed(active);
      }
   }

   public final void clear() {
      this.box = null;
   }

   public final void setFlipped(boolean flipped) {
      if (this.box != null && this.box.enabled) {
         this.box.setHighlighted(flipped);
      }

   }

   public final void setCommand(int command) {
      boolean enabled;
      if (command != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      this.setEnabled(enabled);
      // Example: command 300 is cut to byte 44; zero disables and hides the box.
      this.box.command = (short)((byte)command);
   }

   public final void setText(ShortText text) {
      this.getAnimation().setBuffer(text);
   }
}
