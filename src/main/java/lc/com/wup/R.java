package lc.com.wup;

/**
 * A set of resource IDs referenced in the app.
 */
public final class R {
    /**
     * This should never be instantiated.
     */
    private R() {}

    /**
     * Resources pertaining to Strings.
     */
    public static final class string {
        /**
         * The application's name.
         */
        public static final int app_name = 0x7f0d001e;

        private string() {}
    }
}
