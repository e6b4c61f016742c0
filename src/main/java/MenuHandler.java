/**
 * Input screen that adds nothing to the event forwarding of InputScreen.
 */
public class MenuHandler extends InputScreen {
}
