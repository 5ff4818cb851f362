/*
 * Checks the registration views and footer buttons against licence state changes. The settings
 * view switches between a completed card and an offline guide card. The completed card fills in,
 * or clears, the company and serial labels. The activate and deactivate buttons swap visibility.
 * Each object is its own listener, so the test calls valid or invalid on each one directly.
 * Clicking deactivate must reach the licence setter through UnregisterButtonAction.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.polyscope.license.internal.impl.TextResourceImpl;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.platform.SetupSite;
import com.ur.util.event.EventManager;

import java.util.Locale;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

class RegistrationViewsTest {

    private final TextResource textResource = new TextResourceImpl(Locale.ENGLISH);
    private final ViewContext viewContext = new ViewContext();
    private final LicenseSetter licenseSetter = mock(LicenseSetter.class);

    @Test
    void validLicenseShowsTheCompletedCardAndInvalidTheOfflineGuide() {
        // The completed card's unregister action and the offline card's load action share the one
        // mocked licence setter.
        RobotRegistrationSettingsCompletedView completedView = new RobotRegistrationSettingsCompletedView(viewContext,
                textResource, viewContext.getFontFactory(), new HelpIdAssigner(), new UnregisterButtonAction(licenseSetter));
        RobotRegistrationSettingsOfflineView offlineView = new RobotRegistrationSettingsOfflineView(textResource, viewContext,
                loadButtonAction(), new HelpIdAssigner());
        RobotRegistrationSettingsView view = new RobotRegistrationSettingsView(mock(SetupSite.class), textResource,
                completedView, offlineView);
        LicenseContent content = new LicenseContent();
        content.setSerial("20185500001");
        content.setCompany("ACME");

        // The container view toggles which card is visible, while completedView.valid fills the
        // labels; the test needs both calls.
        view.valid(content);
        completedView.valid(content);
        assertTrue(completedView.isVisible());
        assertFalse(offlineView.isVisible());
        assertEquals("ACME", completedView.companyName.getText());
        assertEquals("20185500001", completedView.robotSerialNumber.getText());

        view.invalid();
        completedView.invalid();
        assertTrue(offlineView.isVisible());
        assertFalse(completedView.isVisible());
        // Invalid resets both labels to empty, so a previous licence's details are not left on
        // screen.
        assertEquals("", completedView.companyName.getText());
        assertEquals("", completedView.robotSerialNumber.getText());
    }

    @Test
    void urcapButtonsFollowTheLicenseAndDeactivateUnsetsIt() {
        ActivateURCapButton activate = new ActivateURCapButton(new WidgetFactory(), loadButtonAction(), textResource);
        DeactivateURCapButton deactivate = new DeactivateURCapButton(new WidgetFactory(), textResource,
                new UnregisterButtonAction(licenseSetter));

        activate.valid(new LicenseContent());
        deactivate.valid(new LicenseContent());
        // create is called again after each change, so the check covers the component create
        // returns in that state.
        assertFalse(activate.create().isVisible());
        assertTrue(deactivate.create().isVisible());

        activate.invalid();
        deactivate.invalid();
        assertTrue(activate.create().isVisible());
        assertFalse(deactivate.create().isVisible());

        ((AbstractButton) deactivate.create()).doClick();
        verify(licenseSetter).unsetLicenseFile();
    }

    /**
     * Only for constructing views; none of its collaborators are checked in this file.
     */
    private LoadButtonAction loadButtonAction() {
        return new LoadButtonAction(licenseSetter, mock(FilePersistence.class), textResource,
                new LicenseDialogHandler(mock(ErrorDialogCreator.class), textResource), new EventManager());
    }
}
