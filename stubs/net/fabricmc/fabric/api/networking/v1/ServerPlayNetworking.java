// Stand-in for Fabric API's server networking: delivers a copy of the packet to the player and logs it.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        player.packets.add(buf.copy());
        System.out.println(player.name + " <- " + id);
    }
}
