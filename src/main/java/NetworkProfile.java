// The store profile read at boot: the store state to start from (0 off, 1 info only, 2-3 buying); the JAD products still gate it.
public final class NetworkProfile {
    public final int detectNetwork() {
        return 3;
    }
}
