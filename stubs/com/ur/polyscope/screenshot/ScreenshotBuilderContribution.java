// Stand-in for PolyScope's ScreenshotBuilderContribution: PolyScope's screenshot builder calls initEnvironment(), then makeScreenshots().
package com.ur.polyscope.screenshot;

public interface ScreenshotBuilderContribution {

    void initEnvironment();

    void makeScreenshots();
}
