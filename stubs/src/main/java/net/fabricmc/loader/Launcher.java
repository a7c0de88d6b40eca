// Stand-in for Fabric Loader and the game loop: loads the mod, runs a small world, takes commands.
package net.fabricmc.loader;

import static org.objectweb.asm.Opcodes.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.*;
import javax.imageio.ImageIO;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import org.objectweb.asm.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Launcher {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final Gui GUI = new Gui();
    private static final Set<Identifier> TEXTURES = new HashSet<>();
    private static final ClassLoader CLASSES = Launcher.class.getClassLoader();
    private static boolean loaded;

    public static void main(String[] args) throws Exception {
        ServerLevel level = world(args.length > 1 ? Long.parseLong(args[1]) : 0L);
        for (String line : new BufferedReader(new InputStreamReader(System.in)).lines().toList()) {
            try {
                if (!line.isBlank()) DISPATCHER.execute(line, new CommandSourceStack(4));
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        BufferedImage screen = null;
        for (int i = args.length > 0 ? Integer.parseInt(args[0]) : 6000; i > 0; i--) screen = tick(level);
        ImageIO.write(screen, "png", new File("screenshot.png"));
        System.out.println("screenshot.png written");
    }

    public static void load() throws Exception {
        if (loaded) return;
        loaded = true;
        JsonObject mod = json("fabric.mod.json");
        for (String side : new String[] {"main", "client"}) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                Object entrypoint = CLASSES.loadClass(name.getAsString()).getDeclaredConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) main.onInitialize();
                else ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject config = json(file.getAsString());
            // Only each config's client list is read, and only injections at the TAIL of
            // extractRenderState take effect; Mixin applies every listed mixin at its declared
            // points by weaving it into the target class.
            for (JsonElement name : config.getAsJsonArray("client")) {
                applyMixin(CLASSES.loadClass(config.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        // Handlers get null for the registry access and environment, both of which Fabric supplies
        // when it registers commands.
        CommandRegistrationCallback.EVENT.handlers.forEach(handler -> handler.register(DISPATCHER, null, null));
    }

    private static JsonObject json(String name) {
        return JsonParser.parseReader(new InputStreamReader(CLASSES.getResourceAsStream(name))).getAsJsonObject();
    }

    // Handlers at the TAIL of Gui.extractRenderState run on an empty subclass of the abstract mixin.
    private static void applyMixin(Class<?> mixin) throws Exception {
        String name = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(V17, ACC_PUBLIC, name + "$Applied", null, name, null);
        MethodVisitor init = writer.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(ALOAD, 0);
        init.visitMethodInsn(INVOKESPECIAL, name, "<init>", "()V", false);
        init.visitInsn(RETURN);
        init.visitMaxs(1, 1);
        Object target = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray())
                .getDeclaredConstructor().newInstance();
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null || !List.of(inject.method()).contains("extractRenderState")
                    || !inject.at()[0].value().equals("TAIL")) continue;
            handler.setAccessible(true);
            GUI.tail.add((graphics, delta) -> {
                try {
                    handler.invoke(target, graphics, delta, new CallbackInfo(handler.getName(), false));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    // The client leaves the last world; the new one has a player and four zombies 5 to 15 blocks away.
    public static ServerLevel world(long seed) throws Exception {
        load();
        Minecraft client = Minecraft.getInstance();
        client.level = null;
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(client));
        ServerLevel level = new ServerLevel(seed);
        client.player = new Player(level);
        client.player.snapTo(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(client.player);
        for (int i = 0; i < 4; i++) {
            Entity zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.EVENT);
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0D;
            double distance = 5.0D + level.getRandom().nextDouble() * 10.0D;
            zombie.snapTo(0.5D + Math.cos(angle) * distance, 64.0D, 0.5D + Math.sin(angle) * distance, 0.0F, 0.0F);
            level.addFreshEntity(zombie);
        }
        client.level = level;
        return level;
    }

    // Server, client, renderer textures (no render state), then the Gui at 320x180.
    public static BufferedImage tick(ServerLevel level) throws IOException {
        level.tick();
        Minecraft client = Minecraft.getInstance();
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(client));
        for (Entity entity : level.getEntitiesOfClass(Entity.class, client.player.getBoundingBox().inflate(128.0D))) {
            var provider = EntityRendererRegistry.PROVIDERS.get(entity.type);
            Identifier id = provider == null ? null : provider.create(null).getTextureLocation(null);
            if (id == null || !TEXTURES.add(id)) continue;
            String path = "assets/" + id.namespace() + "/" + id.path();
            ImageIO.read(Objects.requireNonNull(CLASSES.getResource(path), path));
            System.out.println("texture " + path + " loaded");
        }
        BufferedImage screen = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        // Each frame starts as this flat colour, whereas the game draws the world beneath the HUD.
        new GuiGraphicsExtractor(screen).fill(0, 0, 320, 180, 0xFF8A9A7B);
        GUI.extractRenderState(new GuiGraphicsExtractor(screen), new DeltaTracker());
        return screen;
    }
}
