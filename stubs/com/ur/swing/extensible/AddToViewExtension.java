// Stand-in for PolyScope's AddToViewExtension: a component that a bundle adds to the PolyScope view its @Extension names.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface AddToViewExtension {

    JComponent create();
}
