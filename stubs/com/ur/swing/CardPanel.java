// Stand-in for PolyScope's CardPanel: a panel that PolyScope tells when it is entered and when it is left.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    public void enter(Object o) {
    }

    public Object exit() {
        return null;
    }
}
