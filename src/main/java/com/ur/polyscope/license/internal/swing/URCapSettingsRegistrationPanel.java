/*
 * Supplies the URCap settings registration pane as a view extension. It is a card-layout panel
 * whose only card is the offline activation view, added under UNREGISTERED. License callbacks only
 * record the state in the registered flag and leave the panel's cards as they are.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.internal.LicenseListener;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;

import java.awt.CardLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Extension("URCapSettingsRegistrationPane")
@Singleton
public class URCapSettingsRegistrationPanel extends JPanel implements AddToViewExtension, LicenseListener {

    /**
     * Card name under which the activation view is added to the card layout.
     */
    public static final String UNREGISTERED = "UNREGISTERED";

    private final URCapActivationView urCapActivationView;
    /**
     * Package-private. valid sets it and invalid clears it, and it stays false before any
     * callback.
     */
    boolean registered;

    @Inject
    public URCapSettingsRegistrationPanel(URCapActivationView urCapActivationView) {
        this.urCapActivationView = urCapActivationView;
        initComponent();
    }

    private void initComponent() {
        setLayout(new CardLayout());
        add(urCapActivationView, UNREGISTERED);
    }

    /**
     * Returns this singleton itself, so every call hands out the same component.
     */
    public JComponent create() {
        return this;
    }

    @Override
    public void valid(LicenseContent licenseContent) {
        registered = true;
    }

    @Override
    public void invalid() {
        registered = false;
    }

}
