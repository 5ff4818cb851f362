// Stand-in for PolyScope's AbstractActionDefinition: the base of PolyScope's button actions.
package com.ur.swing;

import javax.swing.AbstractAction;

public abstract class AbstractActionDefinition extends AbstractAction implements ActionDefinition {
}
