// Stand-in for Minecraft's World: one side's entities by id, and the XP spawned in it.
package net.minecraft.world;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;

public class World {
    public final boolean field_72995_K;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    /**
     * Minecraft's World has no such counter, since experience orbs are entities there.
     */
    public int experience;

    public World(boolean remote) { field_72995_K = remote; }
    public Entity func_73045_a(int id) { return entities.get(id); }

    public List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter) {
        return entities.values().stream().filter(e -> e != except && e.func_174813_aQ().func_72326_a(box) && filter.test(e)).collect(Collectors.toList());
    }

    public boolean func_217376_c(Entity entity) { return !entity.removed && entities.putIfAbsent(entity.func_145782_y(), entity) == null; }
}
