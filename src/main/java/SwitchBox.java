/**
 * Button widget that tracks enabled, pressed and highlighted state and broadcasts each change with
 * its own code (-126, -125 and -127) and a 1/0 value. Pressed and highlight changes are ignored
 * while the box is disabled. load reads the image, enabled flag, shortcut key and command in that
 * order, after the group's own data.
 */
public final class SwitchBox extends WidgetGroup {
  public Widget3 image;
  public boolean pressed;
  public short command;
  public boolean highlighted;
  public boolean enabled;
  public byte shortcutKey = (byte) -1;

  private void deselect() {
    if (this.pressed) {
      this.pressed = false;
      broadcast(this, -125, 3);
    }
  }

  private void applyToggle(boolean flip, boolean anim) {
    this.updateState(flip, anim, true);
  }

  /**
   * -124 is sent whenever flip and anim are both set, even without a highlight change, and it
   * carries anyway as 1/0.
   */
  public final void updateState(boolean flip, boolean anim, boolean anyway) {
    if (this.enabled) {
      if (flip != this.highlighted) {
        this.highlighted = flip;
        broadcast(this, -127, this.highlighted ? 1 : 0);
      }

      if (flip && anim) {
        broadcast(this, -124, anyway ? 1 : 0);
      }
    }

  }

  public final void setPressed(boolean sel) {
    if (this.enabled && sel != this.pressed) {
      this.pressed = sel;
      broadcast(this, -125, this.pressed ? 1 : 0);
    }

  }

  public final void setHighlighted(boolean flip) {
    this.applyToggle(flip, false);
  }

  public final void setEnabled(boolean enable) {
    if (enable != this.enabled) {
      // The highlight must be cleared while the box is still enabled, since updateState does
      // nothing once it is disabled.
      if (!enable) {
        this.deselect();
        this.setHighlighted(false);
      }

      this.enabled = enable;
      broadcast(this, -126, this.enabled ? 1 : 0);
      // A box that is current when it becomes disabled calls requestFocus.
      if (!this.enabled && this.isCurrent()) {
        this.requestFocus();
      }

    }
  }

  public final void setShortcutKey(int m) {
    this.shortcutKey = (byte) m;
  }

  public final boolean onCommand(Widget3 source, int command, int data) {
    // Commands -121 to -119 with data 5 set the pressed state: -121 releases, while -120 and -119
    // press.
    if (command >= -121 && command <= -119 && data == 5) {
      this.setPressed(command != -121);
      return true;
    }

    return super.onCommand(source, command, data);
  }

  public final Widget3 getRoot() {
    // Falls back to the box itself when it is disabled or has no image.
    return this.enabled && this.image != null ? this.image : this;
  }

  public final void load(Bitmap parser) {
    super.load(parser);
    this.image = Widget3.asWidget(parser.readValue((byte) 67, true, false));
    this.enabled = parser.readBoolean();
    this.shortcutKey = parser.readByte();
    this.command = parser.readShort();
  }

  public static SwitchBox cast(Object o) {
    return (SwitchBox) o;
  }
}
