// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the flag store; with no remote configuration each flag reads its default.
package common;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();

    public final Reader reader = new Reader();

    public static final class Reader {
        public <T> T get(Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
