// Stand-in for PolyScope's URCapStartFilter: PolyScope asks every filter before it starts a URCap bundle.
package com.ur.polyscope.urcaps;

import org.osgi.framework.Bundle;

public interface URCapStartFilter {

    boolean allowStart(Bundle bundle);
}
