// Stand-in for PolyScope's FileManagerConfiguration: the title, start folder and file filters of a file manager.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileManagerConfiguration {

    private final String title;
    private final File startFolder;
    private final URFileFilter[] fileFilters;

    public FileManagerConfiguration(String title, Access access, File startFolder, URFileFilter[] fileFilters) {
        this.title = title;
        this.startFolder = startFolder;
        this.fileFilters = fileFilters.clone();
    }

    public String getTitle() {
        return title;
    }

    public File getStartFolder() {
        return startFolder;
    }

    public URFileFilter[] getFileFilters() {
        return fileFilters.clone();
    }

    public enum Access {
        RESTRICTED
    }
}
