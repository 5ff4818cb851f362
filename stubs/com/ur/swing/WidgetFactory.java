// Stand-in for PolyScope's WidgetFactory: makes PolyScope's buttons, here plain JButtons.
package com.ur.swing;

import javax.swing.Action;
import javax.swing.JButton;

public class WidgetFactory {

    public JButton createButton(Action action) {
        return new JButton(action);
    }
}
