// Stand-in for PolyScope's GenerationService: the generations of robot that PolyScope runs on.
package com.ur.polyscope.platform.api;

public interface GenerationService {

    enum Generation {
        G5,
        CB3
    }
}
