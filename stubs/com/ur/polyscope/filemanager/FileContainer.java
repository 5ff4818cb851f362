// Stand-in for PolyScope's FileContainer: holds the file chosen in PolyScope's file manager.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileContainer {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean hasFileSelected() {
        return file != null;
    }
}
