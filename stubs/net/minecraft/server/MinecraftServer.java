// Stand-in for Minecraft's dedicated server with Fabric Loader's start: loads the mod, then runs console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    private static boolean modLoaded;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3218 world = new class_3218();

    public MinecraftServer() throws Exception {
        // The static flag runs the entrypoints once per JVM, as Fabric Loader does once per
        // launch, while every new server still registers the commands on its own dispatcher.
        if (!modLoaded) {
            modLoaded = true;
            JsonElement mod = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")));
            for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        for (CommandRegistrationCallback listener : CommandRegistrationCallback.EVENT.listeners) {
            // Null is passed for the registry access and environment, where Fabric API passes real
            // objects.
            listener.register(dispatcher, null, null);
        }
        method_3735();
    }

    public void method_3735() {
    }

    public PlayerManager method_3760() {
        return world::method_18456;
    }

    public void tick() {
        // A tick here only runs the end-of-tick listeners, unlike Minecraft, which also ticks
        // worlds, entities and players.
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners) {
            listener.onEndTick(this);
        }
    }

    public interface PlayerManager {
        List<class_3222> method_14571();
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        Map<String, class_2168> players = new HashMap<>();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.split(" ");
            try {
                switch (words[0]) {
                    case "join" -> players.put(words[1], new class_2168(server, new class_3222(words[1], server.world), Integer.parseInt(words[2])));
                    case "tp" -> {
                        class_3222 player = players.get(words[1]).method_44023();
                        player.x = Double.parseDouble(words[2]);
                        player.y = Double.parseDouble(words[3]);
                        player.z = Double.parseDouble(words[4]);
                    }
                    case "tick" -> server.tick();
                    case "as" -> System.out.println(server.dispatcher.execute(line.split(" ", 3)[2], players.get(words[1])));
                    default -> System.out.println(server.dispatcher.execute(line, new class_2168(server, null, 4)));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
