/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), which is not served.
 * Called members only: the design size that the screens are laid out for.
 */
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    /**
     * Fixed; library reads the manifest.
     */
    private int designWidthInDp = 360;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }
}
