/*
 * Footer button for the URCap settings view that starts license activation through
 * LoadButtonAction. As a LicenseListener it hides itself when a valid license is reported and
 * shows itself again when the license is invalid. The button is built once in the constructor, and
 * create returns that same instance every time.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.IRobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.LicenseListener;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;

@Singleton
@Extension("URCapSettingsFooter")
public class ActivateURCapButton implements AddToViewExtension, LicenseListener {

    private final transient WidgetFactory widgetFactory;
    private final transient LoadButtonAction loadButtonAction;
    private final transient TextResource textResource;
    /**
     * Created once in initComponents. Its visibility is afterwards changed only by valid and
     * invalid.
     */
    JButton activateButton;

    @Inject
    public ActivateURCapButton(WidgetFactory widgetFactory,
                              LoadButtonAction loadButtonAction,
                              TextResource textResource) {
        this.widgetFactory = widgetFactory;
        this.loadButtonAction = loadButtonAction;
        this.textResource = textResource;
        initComponents();
    }

    private void initComponents() {
        // The help id, label and internal name are put on the action before createButton builds
        // the button from it.
        loadButtonAction.putValue("HelpId", "gui:licensed_urcap_activate_button");
        loadButtonAction.putValue("Name", textResource.urcapActivateLicense());
        loadButtonAction.putValue("InternalName", "urcapactivate." + IRobotRegistrationSettingsView.class.getName());
        activateButton = widgetFactory.createButton(loadButtonAction);
    }

    @Override
    public void valid(LicenseContent licenseContent) {
        // The license content is not read; a valid license only hides the button.
        activateButton.setVisible(false);
    }

    @Override
    public void invalid() {
        activateButton.setVisible(true);
    }

    @Override
    public JComponent create() {
        return activateButton;
    }
}
