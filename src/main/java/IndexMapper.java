/**
 * Maps key codes 1–6 to 2, 3, 0, 1, 4 and 5, 16 to 9, and 18–20 to 6–8; every other code maps to
 * 10. MainScreen passes the result to handleOption and applyOption.
 */
public final class IndexMapper {
    public static int mapIndex(int i) {
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                switch (i) {
                    case 16:
                        return 9;
                    case 18:
                    case 19:
                    case 20:
                        return (i - 18) + 6;
                    default:
                        return 10;
                }
        }
    }
}
