// Stand-in for Minecraft's command source: the server, the player (null for the console) and a permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, class_3222 method_44023, int level) {
    public boolean method_9259(int required) {
        return level >= required;
    }
}
