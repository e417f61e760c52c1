/*
 * Drives the server side of an afterimage effect. At load it registers the obdelio command and an
 * end-of-tick handler. Each tick, online players in activePlayers are measured against a stored
 * baseline position. Once a player is at least one block from it, a packet with position,
 * rotation, flags, walk state and approximate limb angles goes to every player in that world, and
 * the baseline moves to the current spot. The commands and the tick handler share the two static
 * collections.
 */
package com.obdelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObdelioMod implements ModInitializer {
    public static final String MOD_ID = "obdelio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    public static final class_2960 AFTERIMAGE_PACKET_ID = new class_2960(MOD_ID, "afterimage_spawn");
    
    /**
     * UUIDs switched on by the command; only these players are checked each tick.
     */
    public static final Set<UUID> activePlayers = new HashSet<>();
    /**
     * Each array holds x, y and z at the last afterimage, or at the first tracked tick.
     */
    public static final Map<UUID, double[]> lastPositions = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("[Obdelio] Загружен!");

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ObdelioCommands.register(dispatcher);
        });

        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
    }

    /**
     * Runs after every server tick; players not in activePlayers are skipped and their
     * lastPositions entries are left untouched.
     */
    private void onServerTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (activePlayers.contains(player.method_5667())) {
                checkPlayerMovement(player);
            }
        }
    }

    private void checkPlayerMovement(class_3222 player) {
        double currentX = player.method_23317();
        double currentY = player.method_23318();
        double currentZ = player.method_23321();
        
        UUID playerId = player.method_5667();
        
        // The first tracked tick only stores a baseline, so no afterimage appears at the moment a
        // player is enabled.
        if (!lastPositions.containsKey(playerId)) {
            lastPositions.put(playerId, new double[]{currentX, currentY, currentZ});
            return;
        }
        
        double[] lastPos = lastPositions.get(playerId);
        double lastX = lastPos[0];
        double lastY = lastPos[1];
        double lastZ = lastPos[2];
        
        double distance = Math.sqrt(
            Math.pow(currentX - lastX, 2) + 
            Math.pow(currentY - lastY, 2) + 
            Math.pow(currentZ - lastZ, 2)
        );
        
        // The baseline moves only when an afterimage spawns, so small steps add up: from (0, 64,
        // 0) to (0.6, 64, 0.8) the distance is sqrt(0.36 + 0.64) = 1.0, which meets the threshold.
        if (distance >= 1.0) {
            spawnAfterimage(player);
            lastPositions.put(playerId, new double[]{currentX, currentY, currentZ});
        }
    }

    private void spawnAfterimage(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        
        // The write order is the packet layout a receiver must read back in the same order: UUID,
        // three position doubles, two floats, two booleans, three floats, then the four limb
        // angles.
        buf.method_10797(player.method_5667());
        
        buf.writeDouble(player.method_23317());
        buf.writeDouble(player.method_23318());
        buf.writeDouble(player.method_23321());
        buf.writeFloat(player.method_36454());
        buf.writeFloat(player.method_36455());
        buf.writeBoolean(player.method_18276());
        buf.writeBoolean(player.method_5624());
        
        buf.writeFloat(player.field_42108.method_48566());
        buf.writeFloat(player.field_42108.method_48569());
        buf.writeFloat(player.method_17825());
        
        // Approximate limb pose from the walk animation; sprinting swings wider
        float walkPos = player.field_42108.method_48569();
        float speed = player.field_42108.method_48566();
        // Example: walkPos 0.25 gives limbAngle π/2. With speed above 0.01 and method_5624 false,
        // the swing is 25, so right arm 25, left arm -25, right leg -25 and left leg 25.
        float limbAngle = walkPos * (float) Math.PI * 2.0f;
        // Speeds at or below 0.01 set the swing to zero, so all four angles are sent as 0.
        float limbSwing = speed > 0.01f ? (player.method_5624() ? 45.0f : 25.0f) : 0.0f;
        
        float rightArmAngle = (float) Math.sin(limbAngle) * limbSwing;
        // Adding π flips the sign, so each arm swings against the other arm and together with the
        // leg on the opposite side.
        float leftArmAngle = (float) Math.sin(limbAngle + Math.PI) * limbSwing;
        float rightLegAngle = (float) Math.sin(limbAngle + Math.PI) * limbSwing;
        float leftLegAngle = (float) Math.sin(limbAngle) * limbSwing;
        
        buf.writeFloat(rightArmAngle);
        buf.writeFloat(leftArmAngle);
        buf.writeFloat(rightLegAngle);
        buf.writeFloat(leftLegAngle);
        
        class_3218 world = (class_3218) player.method_37908();
        
        // The same buffer is sent to each player that method_18456 returns for this world; players
        // in other worlds receive nothing.
        for (class_3222 otherPlayer : world.method_18456()) {
            ServerPlayNetworking.send(otherPlayer, AFTERIMAGE_PACKET_ID, buf);
        }
    }
}
