// Stand-in for Minecraft's server world: the players in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_18456() {
        return players;
    }
}
