// Stand-in for Minecraft's client with its integrated server: two worlds, the player, client ticks and name rendering.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.function.Function;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final double REACH = 3.0;
    public World server, field_71441_e;
    public ServerPlayerEntity serverPlayer;
    public ClientPlayerEntity field_71439_g;
    public RayTraceResult field_71476_x;

    public static Minecraft func_71410_x() { return INSTANCE; }
    public Entity func_175606_aa() { return field_71439_g; }

    /** A new game: both worlds, the player in each, and the client connected over every channel. */
    public void start() {
        server = new World(false);
        field_71441_e = new World(true);
        serverPlayer = new ServerPlayerEntity(server);
        field_71439_g = new ClientPlayerEntity(field_71441_e);
        pair(serverPlayer, field_71439_g, 0, 0, 0);
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) channel.connect(serverPlayer, channel.version.get());
    }

    /** Adds an entity to the server world and its copy, under the same id, to the client world. */
    public <T extends Entity> T spawn(Function<World, T> make, double x, double y, double z) {
        T entity = make.apply(server);
        pair(entity, make.apply(field_71441_e), x, y, z);
        return entity;
    }

    private static void pair(Entity entity, Entity copy, double x, double y, double z) {
        copy.func_145769_d(entity.func_145782_y());
        for (Entity e : new Entity[]{entity, copy}) {
            e.setPosition(x, y, z);
            e.field_70170_p.func_217376_c(e);
        }
    }

    public void tick() {
        // Only the tick events are posted here; the real client tick also updates the world and
        // the player.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Picks the entity under the crosshair, then renders every living entity but the player. */
    public void render() {
        Vector3d eye = field_71439_g.func_174824_e(1.0F), reach = field_71439_g.func_70676_i(1.0F).func_186678_a(REACH);
        Vector3d end = eye.func_72441_c(reach.field_72450_a, reach.field_72448_b, reach.field_72449_c);
        // Only entities are picked, and a miss leaves null; the real client also picks blocks and
        // normally stores a miss result instead of null.
        field_71476_x = field_71441_e.func_175674_a(field_71439_g, field_71439_g.func_174813_aQ().func_186662_g(REACH),
                        e -> e.func_174813_aQ().func_216365_b(eye, end).isPresent())
                .stream().min(Comparator.comparingDouble(field_71439_g::func_70068_e))
                .map(e -> (RayTraceResult) new EntityRayTraceResult(e, null)).orElse(null);
        for (Entity e : new ArrayList<>(field_71441_e.entities.values())) {
            if (e instanceof LivingEntity && e != field_71439_g) MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>((LivingEntity) e));
        }
    }
}
