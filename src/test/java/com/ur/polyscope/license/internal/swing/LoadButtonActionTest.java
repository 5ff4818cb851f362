/*
 * Tests LoadButtonAction's two routes. If the autoload file exists, it is handed straight to the
 * licence setter. Otherwise the file manager is opened with a p7b filter, and the chosen file is
 * set when the container is performed. A failing status shows an error dialog whose title depends
 * on the status, and then unsets the licence. Every handled choice posts a LicenseUpdatedListener
 * event through a real EventManager. getAutoloadFile is overridden so the tests decide whether the
 * autoload file exists.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.license.LicenseUpdatedListener;
import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.internal.LicenseSetter.Status;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.polyscope.license.internal.impl.TextResourceImpl;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.util.event.EventManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

class LoadButtonActionTest {

    @TempDir
    Path folder;

    private final TextResource textResource = new TextResourceImpl(Locale.ENGLISH);
    private final LicenseSetter licenseSetter = mock(LicenseSetter.class);
    private final FilePersistence filePersistence = mock(FilePersistence.class);
    private final ErrorDialogCreator errorDialogCreator = mock(ErrorDialogCreator.class);
    /**
     * A real EventManager rather than a mock, so the counts on the subscribed listener reflect
     * events actually posted.
     */
    private final EventManager eventManager = new EventManager();
    private final LicenseUpdatedListener licenseUpdatedListener = mock(LicenseUpdatedListener.class);

    {
        eventManager.addListener(LicenseUpdatedListener.class, licenseUpdatedListener);
    }

    @Test
    void licenseOnTheUsbDiskIsLoadedWithoutFileManager() throws Exception {
        // The file is created, so it exists and the action takes the autoload route.
        File autoload = Files.createFile(folder.resolve("license.p7b")).toFile();
        when(licenseSetter.setLicenseFile(autoload)).thenReturn(Status.OK);
        loadButtonAction(autoload).actionPerformed(null);
        verifyNoInteractions(filePersistence);
    }

    @Test
    void chosenFileThatFailsShowsItsDialogAndIsUnset() {
        // Each failing status yields its own dialog title, and each is followed by an unset and an
        // update event, two of each in all.
        assertEquals(textResource.serialNumberInvalidTitle(), chooseFile(Status.WRONG_SERIAL_NUMBER));
        assertEquals(textResource.licenseInvalidTitle(), chooseFile(Status.VALIDATION_FAILED));
        verify(licenseSetter, times(2)).unsetLicenseFile();
        verify(licenseUpdatedListener, times(2)).onLicenseUpdated();
    }

    @Test
    void chosenFileThatVerifiesShowsNoDialog() {
        chooseFile(Status.OK);
        verifyNoInteractions(errorDialogCreator);
        // A verified file is kept, so unset must not be called.
        verify(licenseSetter, never()).unsetLicenseFile();
        verify(licenseUpdatedListener).onLicenseUpdated();
    }

    @Test
    void withNoFileChosenNothingIsSet() {
        // Performing the container without setFile leaves it with no file, and the action must
        // then neither set nor unset anything.
        openFileManager().perform();
        verify(licenseSetter, never()).setLicenseFile(any(File.class));
        verify(licenseSetter, never()).unsetLicenseFile();
    }

    private String chooseFile(Status status) {
        // The chosen file is never created, because the licence setter is mocked and only matches
        // on the File value.
        File chosen = folder.resolve(status + ".p7b").toFile();
        when(licenseSetter.setLicenseFile(chosen)).thenReturn(status);
        PerformingFileContainer fileContainer = openFileManager();
        fileContainer.setFile(chosen);
        fileContainer.perform();
        // OK shows no dialog, so there is no title to capture.
        if (status == Status.OK) {
            return null;
        }
        ArgumentCaptor<ErrorMessage> message = ArgumentCaptor.forClass(ErrorMessage.class);
        // atLeastOnce together with getValue takes the last captured message, so a second call to
        // chooseFile in a test reads its own dialog.
        verify(errorDialogCreator, atLeastOnce()).showErrorDialog(message.capture(), any());
        return message.getValue().getTitle();
    }

    private PerformingFileContainer openFileManager() {
        // This autoload path is never created, so the action falls back to the file manager.
        loadButtonAction(folder.resolve("no-usb-disk.p7b").toFile()).actionPerformed(null);
        ArgumentCaptor<PerformingFileContainer> fileContainer = ArgumentCaptor.forClass(PerformingFileContainer.class);
        ArgumentCaptor<FileManagerConfiguration> configuration = ArgumentCaptor.forClass(FileManagerConfiguration.class);
        verify(filePersistence, atLeastOnce()).openFile(fileContainer.capture(), configuration.capture());
        // The first file filter must be p7b, the licence file extension used throughout these
        // tests.
        assertEquals("p7b", configuration.getValue().getFileFilters()[0].getFileExtension());
        return fileContainer.getValue();
    }

    /**
     * Anonymous subclass that points getAutoloadFile at a test file instead of the real location.
     */
    private LoadButtonAction loadButtonAction(File autoload) {
        return new LoadButtonAction(licenseSetter, filePersistence, textResource,
                new LicenseDialogHandler(errorDialogCreator, textResource), eventManager) {
            @Override
            File getAutoloadFile() {
                return autoload;
            }
        };
    }
}
