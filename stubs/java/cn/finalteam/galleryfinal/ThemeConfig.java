/*
 * Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the picker has one plain
 * look, so DEFAULT is the only theme.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
