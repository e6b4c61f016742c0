/**
 * Fixed layout metrics: a 24 high panel, 27 wide columns and three rows 80 high.
 */
public final class LayoutConfig {

    public static int panelHeight() {
        return 24;
    }

    public static int columnWidth() {
        return 27;
    }

    public static int rowHeight() {
        return 80;
    }

    public static int rowCount() {
        return 3;
    }
}
