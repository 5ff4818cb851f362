/*
 * Removes the installed license when triggered: actionPerformed ignores the event and asks the
 * license setter to unset the license file. The constructor marks the action as a primary function
 * in its properties.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

public class UnregisterButtonAction extends AbstractActionDefinition {

    private final LicenseSetter licenseSetter;

    @Inject
    UnregisterButtonAction(LicenseSetter licenseSetter) {
        this.licenseSetter = licenseSetter;
        initActionProperties();
    }

    private void initActionProperties() {
        putValue("Function", ActionDefinition.Function.PRIMARY);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        onUnregister();
    }

    private void onUnregister() {
        licenseSetter.unsetLicenseFile();
    }
}
