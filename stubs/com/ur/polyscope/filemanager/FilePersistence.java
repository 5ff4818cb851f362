// Stand-in for PolyScope's FilePersistence: PolyScope's file manager, here a modal JFileChooser.
package com.ur.polyscope.filemanager;

import java.awt.KeyboardFocusManager;

import javax.swing.JFileChooser;

public class FilePersistence {

    public void openFile(FileContainer fileContainer, FileManagerConfiguration configuration) {
        JFileChooser chooser = new JFileChooser(configuration.getStartFolder());
        chooser.setDialogTitle(configuration.getTitle());
        chooser.setAcceptAllFileFilterUsed(false);
        for (URFileFilter filter : configuration.getFileFilters()) {
            chooser.addChoosableFileFilter(filter);
        }
        if (chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow())
                == JFileChooser.APPROVE_OPTION) {
            fileContainer.setFile(chooser.getSelectedFile());
            if (fileContainer instanceof PerformingFileContainer) {
                ((PerformingFileContainer) fileContainer).perform();
            }
        }
    }
}
