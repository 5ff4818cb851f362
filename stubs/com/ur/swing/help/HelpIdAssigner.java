// Stand-in for PolyScope's HelpIdAssigner: ties a view to its page in PolyScope's help.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {

    public void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty("HelpId", helpId);
    }
}
