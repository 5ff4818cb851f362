// Stand-in for PolyScope's ScreenshotPersistence: saves the screen as <name>.png, with java.awt.Robot, in the folder
// that the system property polyscope.screenshots.dir names.
package com.ur.polyscope.screenshot;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ScreenshotPersistence {

    public void save(String name) {
        try {
            Robot robot = new Robot();
            robot.waitForIdle();
            robot.delay(500);
            robot.waitForIdle();
            File folder = new File(System.getProperty("polyscope.screenshots.dir", "."));
            folder.mkdirs();
            ImageIO.write(robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())),
                    "png", new File(folder, name + ".png"));
        } catch (AWTException | IOException e) {
            throw new IllegalStateException("Could not save screenshot " + name, e);
        }
    }
}
