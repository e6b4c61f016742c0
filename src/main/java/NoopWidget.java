// Widget group told when a framed widget bound to it is shown or hidden; does nothing by default.
public class NoopWidget extends SpriteGroup {

    public void onActivate(boolean shown, Widget widget) {
    }
}
