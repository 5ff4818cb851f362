// Stand-in for PolyScope's SetupSite: PolyScope's settings screen, here a tab for each panel; the panel shown is
// entered, the one left is exited.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

import javax.inject.Singleton;
import javax.swing.JTabbedPane;

@Singleton
public class SetupSite extends JTabbedPane {

    private CardPanel shownPanel;

    public SetupSite() {
        addChangeListener(event -> {
            if (shownPanel != null) {
                shownPanel.exit();
            }
            shownPanel = (CardPanel) getSelectedComponent();
            if (shownPanel != null) {
                shownPanel.enter(null);
            }
        });
    }

    public void addActionForPanel(ActionPanelDefinition definition) {
        addTab(definition.getTitle(), definition.getPanel());
    }
}
