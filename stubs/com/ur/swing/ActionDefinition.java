// Stand-in for PolyScope's ActionDefinition: the kind of action a button shows.
package com.ur.swing;

public interface ActionDefinition {

    enum Function {
        PRIMARY
    }
}
