/*
 * Drives the mod through the stub server. Each test builds a new server with Alex and Steve in one
 * world. It runs obdelio command lines as a chosen player (null for the console) at a chosen
 * permission level, and calls tick to fire the end-of-tick listeners. Packets the mod sends land
 * in each receiver's packets list, and the tests read them back field by field.
 */
package com.obdelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;
import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObdelioModTest {
    private MinecraftServer server;
    private class_3222 alex;
    private class_3222 steve;

    @BeforeEach
    void start() throws Exception {
        server = new MinecraftServer();
        alex = new class_3222("Alex", server.world);
        steve = new class_3222("Steve", server.world);
    }

    private int run(class_3222 player, int level, String line) throws Exception {
        return server.dispatcher.execute(line, new class_2168(server, player, level));
    }

    @Test
    void onCountsNewlyEnabledPlayers() throws Exception {
        // Level 0 fails here while level 2 succeeds below, so the command is withheld from
        // low-permission sources.
        assertThrows(CommandSyntaxException.class, () -> run(steve, 0, "obdelio on"));
        // A name that matches no player makes the players argument throw.
        assertThrows(CommandSyntaxException.class, () -> run(null, 4, "obdelio on Nobody"));
        // The console has no player of its own to enable, so the count is 0.
        assertEquals(0, run(null, 4, "obdelio on"));
        assertEquals(1, run(alex, 2, "obdelio on"));
        // Alex is already enabled, so he is not counted again.
        assertEquals(0, run(alex, 2, "obdelio on"));
        // @a covers both players, but only Steve is new, so the count is 1.
        assertEquals(1, run(null, 4, "obdelio on @a"));
        assertTrue(ObdelioMod.activePlayers.contains(steve.method_5667()));
    }

    @Test
    void offCountsActivePlayersAndStopsAfterimages() throws Exception {
        run(null, 4, "obdelio on @a");
        server.tick();
        alex.x = 5;
        assertEquals(1, run(alex, 2, "obdelio off"));
        assertEquals(0, run(alex, 2, "obdelio off"));
        assertEquals(1, run(null, 4, "obdelio off @a"));
        server.tick();
        // Both players were turned off before this tick, so Alex's five-block move produces no
        // afterimage.
        assertTrue(steve.packets.isEmpty());
    }

    @Test
    void movingOneBlockSendsAfterimageToWorld() throws Exception {
        alex.y = 3;
        run(null, 4, "obdelio on Alex");
        server.tick();
        // The first tick after enabling sends nothing.
        assertTrue(steve.packets.isEmpty());
        // An offset of 0.6 and 0.8 puts Alex exactly one block away horizontally, since 0.36 +
        // 0.64 = 1.
        alex.x = 0.6;
        alex.z = 0.8;
        alex.yaw = 90;
        alex.pitch = 10;
        alex.sprinting = true;
        alex.field_42108.speed = 1;
        alex.field_42108.position = 0.25f;
        server.tick();
        assertEquals(1, alex.packets.size());
        ByteBuf packet = steve.packets.get(0);
        assertEquals(alex.method_5667(), new UUID(packet.readLong(), packet.readLong()));
        assertEquals(0.6, packet.readDouble());
        assertEquals(3, packet.readDouble());
        assertEquals(0.8, packet.readDouble());
        assertEquals(90, packet.readFloat());
        assertEquals(10, packet.readFloat());
        assertFalse(packet.readBoolean());
        assertTrue(packet.readBoolean());
        for (float value : new float[] {1, 0.25f, 1, 45, -45, -45, 45}) {
            assertEquals(value, packet.readFloat(), 1e-4);
        }
        assertEquals(0, packet.readableBytes());
        // Across the four steps x goes 0.9, 1.2, 1.5 and 1.8. Only at 1.8 is Alex more than one
        // block (1.2) from the afterimage at 0.6, so the second packet appears on the fourth tick.
        for (int tick = 1; tick <= 4; tick++) {
            alex.x += 0.3;
            server.tick();
            assertEquals(tick < 4 ? 1 : 2, steve.packets.size());
        }
    }
}
