// Stand-in for material-icon-lib's net.steamcrafted.materialiconlib.MaterialDrawableBuilder: only its icon names,
// the four chevrons the game uses.
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {

    public enum IconValue {
        CHEVRON_UP,
        CHEVRON_DOWN,
        CHEVRON_DOUBLE_UP,
        CHEVRON_DOUBLE_DOWN
    }
}
