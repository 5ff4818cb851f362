// Stand-in for PolyScope's OpenFileDialogDriver: drives the file manager that is showing, for screenshots.
package com.ur.polyscope.filemanager.swing.driver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class OpenFileDialogDriver {

    public void cancelLoadProgram() {
        for (Window window : Window.getWindows()) {
            JFileChooser chooser = window.isShowing() ? findFileChooser(window) : null;
            if (chooser != null) {
                SwingUtilities.invokeLater(chooser::cancelSelection);
            }
        }
    }

    private static JFileChooser findFileChooser(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JFileChooser) {
                return (JFileChooser) component;
            }
            if (component instanceof Container) {
                JFileChooser chooser = findFileChooser((Container) component);
                if (chooser != null) {
                    return chooser;
                }
            }
        }
        return null;
    }
}
