// Stand-in for PolyScope's ErrorDialogCreator: shows PolyScope's error dialog, here a JOptionPane.
package com.ur.swing.dialog;

import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

public class ErrorDialogCreator {

    public void showErrorDialog(ErrorMessage errorMessage, OkDialogListener okDialogListener) {
        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                errorMessage.getMessage(), errorMessage.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
