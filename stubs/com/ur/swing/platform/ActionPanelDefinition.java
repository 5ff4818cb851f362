// Stand-in for PolyScope's ActionPanelDefinition: a panel of PolyScope's settings screen and the title it is listed under.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public class ActionPanelDefinition {

    private final String title;
    private final CardPanel panel;

    public ActionPanelDefinition(String title, String name, CardPanel panel) {
        this.title = title;
        this.panel = panel;
    }

    public String getTitle() {
        return title;
    }

    public CardPanel getPanel() {
        return panel;
    }
}
