/*
 * Action behind the load and activate buttons. When triggered, it first tries an autoload license
 * file under the programs directory. Only if that file is missing or rejected does it open a
 * restricted file manager that shows .p7b files and is rooted at the programs directory. A file
 * chosen there is passed to LicenseSetter, errors are shown through LicenseDialogHandler, a
 * rejected file is followed by unsetLicenseFile, and LicenseUpdatedListener subscribers are
 * notified.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.disk.Directories;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.license.LicenseUpdatedListener;
import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.util.event.EventManager;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.inject.Inject;
import javax.swing.AbstractAction;

class LoadButtonAction extends AbstractAction {

    private final LicenseSetter licenseSetter;
    private final FilePersistence filePersistence;
    /**
     * Built once in the constructor with RESTRICTED access, the programs directory as root and the
     * single RegistrationFileFilter.
     */
    private final FileManagerConfiguration licenseFileSelector;
    private final LicenseDialogHandler licenseDialogHandler;
    private final EventManager eventManager;
    /**
     * File(parent, child) places the child path beneath the programs directory, even though it
     * starts with a slash.
     */
    private static final File AUTOLOAD_FILE = new File(Directories.programs(), "/usbdisk/license.p7b");

    @Inject
    LoadButtonAction(LicenseSetter licenseSetter,
                     FilePersistence filePersistence,
                     TextResource textResource,
                     LicenseDialogHandler licenseDialogHandler,
                     EventManager eventManager) {

        this.licenseSetter = licenseSetter;
        this.filePersistence = filePersistence;
        this.licenseFileSelector = new FileManagerConfiguration(textResource.registrationFileManagerTitle(),
                                                                FileManagerConfiguration.Access.RESTRICTED,
                                                                Directories.programs(),
                                                                new URFileFilter[]{new RegistrationFileFilter(textResource)});
        this.licenseDialogHandler = licenseDialogHandler;
        this.eventManager = eventManager;
        initActionProperties();
    }

    private void initActionProperties() {
        // Marks the action as a primary function. Buttons created from it can read this property.
        putValue("Function", ActionDefinition.Function.PRIMARY);
    }

    /**
     * actionPerformed reads the autoload path through this method rather than the constant.
     */
    File getAutoloadFile() {
        return AUTOLOAD_FILE;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        final File license = getAutoloadFile();
        // Because of short-circuiting, setLicenseFile is tried only when the file exists. If the
        // autoload succeeds, no dialog opens, no error is shown and no update event is fired here.
        if (!license.exists() || licenseSetter.setLicenseFile(license) != LicenseSetter.Status.OK) {

            final FileContainer fileContainer = new PerformingFileContainer() {
                @Override
                public boolean perform() {
                    // If nothing was selected, the license is left untouched, but the update event
                    // below still fires.
                    if (hasFileSelected()) {
                        final LicenseSetter.Status status = licenseSetter.setLicenseFile(this.getFile());
                        // Called for every status, since the handler shows nothing for OK.
                        licenseDialogHandler.showErrorDialog(status);

                        if (status != LicenseSetter.Status.OK) {
                            // After a rejected file, unsetLicenseFile is called.
                            licenseSetter.unsetLicenseFile();
                        }
                    }
                    // Fires whether the selected file was accepted, rejected or absent.
                    eventManager.fireEvent(LicenseUpdatedListener.class, listener -> listener.onLicenseUpdated());
                    // The base perform runs after the license handling, and its result is
                    // returned.
                    return super.perform();
                }
            };

            filePersistence.openFile(fileContainer, licenseFileSelector);
        }
    }


    /**
     * Limits the file manager to the "p7b" extension and describes it with the localized text.
     */
    private static class RegistrationFileFilter extends URFileFilter {

        private final TextResource textResource;

        RegistrationFileFilter(final TextResource textResource) {
            super();
            this.textResource = textResource;
        }

        @Override
        public String getFileExtension() {
            return "p7b";
        }

        @Override
        public String getDescription() {
            return textResource.registrationFileFilterDescription();
        }
    }
}
