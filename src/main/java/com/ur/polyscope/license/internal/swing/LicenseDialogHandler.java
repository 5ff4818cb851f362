/*
 * Turns a LicenseSetter.Status into an error dialog. WRONG_SERIAL_NUMBER gets its own title and
 * message, any other status except OK gets the generic invalid-license dialog, and OK shows
 * nothing. Because of this, callers can pass every result in without checking it first.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.OkDialogListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.ur.polyscope.license.internal.LicenseSetter.Status.WRONG_SERIAL_NUMBER;

@Singleton
public class LicenseDialogHandler {

    private final ErrorDialogCreator errorDialogCreator;
    private final TextResource textResource;

    @Inject
    public LicenseDialogHandler(ErrorDialogCreator errorDialogCreator,
                                TextResource textResource) {
        this.errorDialogCreator = errorDialogCreator;
        this.textResource = textResource;
    }

    public void showErrorDialog(final LicenseSetter.Status status) {
        // This case is tested first because WRONG_SERIAL_NUMBER is also not OK. Otherwise it would
        // fall into the generic branch and get the generic text.
        if (status == WRONG_SERIAL_NUMBER) {
            errorDialogCreator.showErrorDialog(new ErrorMessage(textResource.serialNumberInvalidTitle(),
                                                                textResource.serialNumberInvalidMessage()), new OkDialogListener());
        } else {
            // For OK nothing is shown.
            if (status != LicenseSetter.Status.OK) {
                errorDialogCreator.showErrorDialog(new ErrorMessage(textResource.licenseInvalidTitle(),
                                                                    textResource.licenseInvalidMessage()), new OkDialogListener());
            }
        }
    }
}
