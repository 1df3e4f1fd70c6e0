/*
 * Each constant pairs a FontType with a size in sp, read through the two getters. Several names
 * share a pair: detailAttrName and detailEventTitle are both MEDIUM at 13.
 */
package fi.belmeno.posti.android.common.widget;

import fi.belmeno.posti.android.FontType;

/** The Posti text styles: a font and a size in sp. */
public enum TextStyle {
    bold(FontType.BOLD, 15),
    regular(FontType.REGULAR, 15),
    largeText(FontType.BOOK, 18),
    smallTitle(FontType.MEDIUM, 17),
    verySmallTitle(FontType.MEDIUM, 13),
    trackingCodeInfo(FontType.REGULAR, 13),
    lockerCode(FontType.BOLD, 28),
    detailAttrName(FontType.MEDIUM, 13),
    detailEventTitle(FontType.MEDIUM, 13),
    detailEventText(FontType.REGULAR, 15),
    largeBold(FontType.BOLD, 18);

    private final FontType font;
    private final float size;

    TextStyle(FontType font, float size) {
        this.font = font;
        this.size = size;
    }

    public FontType getFont() {
        return font;
    }

    public float getSize() {
        return size;
    }
}
