/**
 * Builds the default start screen from fixed constructor arguments.
 */
public final class DefaultFactory {
    public static BaseScreen2 create() {
        return new StartScreen(5, 24579, 3000);
    }
}
