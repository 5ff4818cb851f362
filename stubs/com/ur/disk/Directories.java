// Stand-in for PolyScope's Directories: the robot's home folder (user.home here) and its programs folder.
package com.ur.disk;

import java.io.File;

public final class Directories {

    private Directories() {
    }

    public static File home() {
        return new File(System.getProperty("user.home"));
    }

    public static File programs() {
        File programs = new File(home(), "programs");
        programs.mkdirs();
        return programs;
    }
}
