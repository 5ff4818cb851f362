// Stand-in for PolyScope's URFontFactory: PolyScope's fonts, derived from the look and feel's label font.
package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

public class URFontFactory {

    public Font getDefaultFont() {
        return UIManager.getFont("Label.font");
    }

    public Font getRelativeFont(Style style) {
        return getRelativeFont(style, Size.DEFAULT);
    }

    public Font getRelativeFont(Style style, Size size) {
        Font font = getDefaultFont();
        return font.deriveFont(style.fontStyle, font.getSize2D() * size.scale);
    }

    public enum Style {
        BOLD(Font.BOLD);

        private final int fontStyle;

        Style(int fontStyle) {
            this.fontStyle = fontStyle;
        }
    }

    public enum Size {
        DEFAULT(1f),
        LARGE(1.5f);

        private final float scale;

        Size(float scale) {
            this.scale = scale;
        }
    }
}
