// Stand-in for PolyScope's PerformingFileContainer: a FileContainer whose perform() the file manager calls once a file is chosen.
package com.ur.polyscope.filemanager;

public class PerformingFileContainer extends FileContainer {

    public boolean perform() {
        return true;
    }
}
