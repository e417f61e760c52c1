// Stand-in for Minecraft's server player: its name, world, position, pose and the packets delivered to it.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 {
    public final String name;
    public final List<ByteBuf> packets = new ArrayList<>();
    public final LimbAnimator field_42108 = new LimbAnimator();
    public double x, y, z;
    public float yaw, pitch;
    public boolean sneaking, sprinting;
    private final UUID uuid = UUID.randomUUID();
    private final class_3218 world;

    public class_3222(String name, class_3218 world) {
        this.name = name;
        this.world = world;
        // Constructing a player adds it to the world's player list at once, unlike Minecraft,
        // where a player enters the world only when the player manager places it there.
        world.method_18456().add(this);
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_18276() {
        return sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public float method_17825() {
        return 1.0f;
    }

    public class_3218 method_37908() {
        return world;
    }

    public static class LimbAnimator {
        public float speed, position;

        public float method_48566() {
            return speed;
        }

        public float method_48569() {
            return position;
        }
    }
}
