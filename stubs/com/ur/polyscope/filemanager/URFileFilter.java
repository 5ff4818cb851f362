// Stand-in for PolyScope's URFileFilter: a file manager filter that shows folders and files with one extension.
package com.ur.polyscope.filemanager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class URFileFilter extends FileFilter {

    public abstract String getFileExtension();

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + getFileExtension().toLowerCase());
    }
}
