// Stand-in for PolyScope's ViewContext: the builders and fonts that PolyScope's views are made with.
package com.ur.swing;

public class ViewContext {

    private final URFontFactory fontFactory = new URFontFactory();

    public FormBuilder createFormBuilder() {
        return new FormBuilder(fontFactory);
    }

    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    public URFontFactory getFontFactory() {
        return fontFactory;
    }
}
