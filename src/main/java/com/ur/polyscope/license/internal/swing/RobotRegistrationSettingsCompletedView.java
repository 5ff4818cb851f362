/*
 * Card panel showing the registration details of a registered robot: an approval line with an
 * icon, a header, the company and serial number rows, and an unregister button at the bottom. The
 * whole layout is built once in the constructor. Afterwards only the two value labels change:
 * valid fills them from LicenseContent and invalid clears them, so the panel itself never needs to
 * be rebuilt.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.IRobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.ImageResource;
import com.ur.polyscope.license.internal.LicenseListener;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;

/**
 * Builds and displays the registration information of a registered robot.
 *
 */
@Singleton
public class RobotRegistrationSettingsCompletedView extends CardPanel implements LicenseListener {

    /**
     * Read from UIManager once, when the class loads, and used as this panel's background.
     */
    private final static Color BETWEEN_CARD_COLOR = UIManager.getColor("CardPanel.background");
    private final transient ViewContext viewContext;
    private final transient TextResource textResource;
    private final transient URFontFactory fontFactory;
    private final transient UnregisterButtonAction unregisterButtonAction;
    /**
     * The value labels, created empty in initComponents and rewritten by the listener callbacks.
     */
    JLabel companyName;
    JLabel robotSerialNumber;


    @Inject
    public RobotRegistrationSettingsCompletedView(ViewContext viewContext,
                                                  TextResource textResource,
                                                  URFontFactory fontFactory,
                                                  HelpIdAssigner helpIdAssigner,
                                                  UnregisterButtonAction unregisterButtonAction) {
        this.viewContext = viewContext;
        this.textResource = textResource;
        this.fontFactory = fontFactory;
        this.unregisterButtonAction = unregisterButtonAction;
        initComponents(helpIdAssigner);
    }

    @Override
    public void valid(LicenseContent licenseContent) {
        // Copies company and serial straight from the license content; nothing else on the panel
        // changes.
        companyName.setText(licenseContent.getCompany());
        robotSerialNumber.setText(licenseContent.getSerial());
    }

    @Override
    public void invalid() {
        // The labels are emptied rather than hidden, so the rows and captions stay in place.
        companyName.setText("");
        robotSerialNumber.setText("");
    }


    private void initComponents(HelpIdAssigner helpIdAssigner) {

        // The help id is assigned to the panel as a whole.
        helpIdAssigner.assignHelpId(this, "gui:license_registration_information");

        final JLabel isRegistered = new JLabel(textResource.profileIsRegistered());
        isRegistered.setIcon(ImageResource.approve());

        final JLabel companyLabel = new JLabel(textResource.profileCompany() + ":");
        final JLabel robotNameLabel = new JLabel(textResource.profileRobotName() + ":");
        final JLabel robotSerialNumberLabel = new JLabel(textResource.profileRobotSerialNumber() + ":");

        // Field captions are bold, using the relative font from the injected font factory.
        companyLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));
        robotNameLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));
        robotSerialNumberLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));

        // Start with empty text. Values appear only after a valid callback.
        companyName = new JLabel("");
        robotSerialNumber = new JLabel("");

        // Each end() closes a row. The rows are: approval, spacer, header, company, serial number.
        // Each value spans three columns beside its bold caption.
        final JPanel centerPanel = viewContext
                .createFormBuilder()
                .label(isRegistered)
                .end()
                .spacer()
                .end()
                .headerLabel(textResource.profileHeader())
                .end()
                .label(companyLabel)
                .label(companyName, SPAN_3_COLUMNS)
                .end()
                .label(robotSerialNumberLabel)
                .label(robotSerialNumber, SPAN_3_COLUMNS)
                .end()
                .getPanel();

        final WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        // The action's properties are set before createButton builds the button from the action.
        unregisterButtonAction.putValue("HelpId", "gui:settingstab_unregister_robot");
        unregisterButtonAction.putValue("Name", textResource.profileUnregisterButton());
        unregisterButtonAction.putValue("InternalName", "unregister." + IRobotRegistrationSettingsView.class.getName());
        final JButton unregisterButton = widgetFactory.createButton(unregisterButtonAction);

        final JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        // A 5-pixel empty border on every side. The horizontal glue added before the button pushes
        // it to the right end of the row.
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        bottomPanel.add(Box.createHorizontalGlue());
        bottomPanel.add(unregisterButton);

        // BorderLayout with 5-pixel gaps: the form goes in the center and the button row at the
        // page end.
        setLayout(new BorderLayout(5, 5));
        setBackground(BETWEEN_CARD_COLOR);

        add(centerPanel, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.PAGE_END);
    }
}
