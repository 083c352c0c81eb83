// Stand-in for Minecraft's Entity: id, world, position, box, look, names and kept data.
package net.minecraft.entity;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class Entity {
    private static int nextId;
    private final EntityType type;
    private final CompoundNBT persistentData = new CompoundNBT();
    private ITextComponent customName;
    private int id = nextId++;
    private Vector3d look = new Vector3d(0, 0, 1);
    public World field_70170_p;
    public boolean removed;
    public double x, y, z, width = 0.6, height = 1.8;

    public Entity(EntityType type, World world) {
        this.type = type;
        field_70170_p = world;
    }

    public int func_145782_y() { return id; }
    public void func_145769_d(int id) { this.id = id; }
    public boolean func_70089_S() { return !removed; }
    public void func_70106_y() { removed = true; }
    /**
     * All entities here have their eyes at 0.85 of their height; Minecraft puts a standing
     * player's eyes at 1.62.
     */
    public Vector3d func_174824_e(float partialTicks) { return new Vector3d(x, y + height * 0.85, z); }
    /**
     * The look vector is stored and set by lookAt; Minecraft derives it from yaw and pitch.
     */
    public Vector3d func_70676_i(float partialTicks) { return look; }
    public AxisAlignedBB func_174813_aQ() { return new AxisAlignedBB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public double func_70068_e(Entity e) { return new Vector3d(x, y, z).func_72436_e(new Vector3d(e.x, e.y, e.z)); }
    public boolean func_145818_k_() { return customName != null; }
    public ITextComponent func_200201_e() { return customName; }
    public void func_200203_b(ITextComponent name) { customName = name; }
    public EntityType func_200600_R() { return type; }
    public CompoundNBT getPersistentData() { return persistentData; }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Turns the view toward the middle of the target. */
    public void lookAt(Entity target) {
        double dx = target.x - x, dy = target.y + target.height / 2 - (y + height * 0.85), dz = target.z - z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        look = new Vector3d(dx / length, dy / length, dz / length);
    }
}
