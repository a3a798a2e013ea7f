// Stand-in for MagicIndicator's line indicator; only its width-mode constant is used here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

public class LinePagerIndicator {
    /** The indicator takes the width it is given, not the title's. */
    public static final int MODE_EXACTLY = 2;
}
