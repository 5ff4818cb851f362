/*
 * Footer button for the URCap settings view that triggers UnregisterButtonAction. Its visibility
 * is the reverse of the activate button: shown when a valid license is reported and hidden when it
 * is invalid. The button is built once in the constructor, and create returns that single instance
 * every time.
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
public class DeactivateURCapButton implements AddToViewExtension, LicenseListener {

    private final transient TextResource textResource;
    private final transient WidgetFactory widgetFactory;
    private final transient UnregisterButtonAction unregisterButtonAction;
    /**
     * Created once in initComponents. Its visibility is afterwards changed only by the listener
     * callbacks.
     */
    JButton unregisterButton;

    @Inject
    public DeactivateURCapButton(final WidgetFactory widgetFactory,
                          final TextResource textResource,
                          final UnregisterButtonAction unregisterButtonAction) {

        this.textResource = textResource;
        this.widgetFactory = widgetFactory;
        this.unregisterButtonAction = unregisterButtonAction;
        initComponents();
    }

    private void initComponents() {
        // The action's properties are set before createButton builds the button from the action.
        unregisterButtonAction.putValue("HelpId", "gui:licensed_urcap_deactivate_button");
        unregisterButtonAction.putValue("Name", textResource.urcapDeactivateLicense());
        unregisterButtonAction.putValue("InternalName", "urcapdeactivate." + IRobotRegistrationSettingsView.class.getName());
        unregisterButton = widgetFactory.createButton(unregisterButtonAction);
    }

    @Override
    public void valid(LicenseContent licenseContent) {
        // Only visibility changes here; licenseContent is ignored.
        unregisterButton.setVisible(true);
    }

    @Override
    public void invalid() {
        unregisterButton.setVisible(false);
    }

    @Override
    public JComponent create() {
        return unregisterButton;
    }
}
