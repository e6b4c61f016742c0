// Widget container base of SwitchBox, BaseView, GameScene and SlotPanel (a plain SpriteGroup).
public class WidgetGroup extends SpriteGroup {
}
