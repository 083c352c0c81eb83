// Stand-in for Minecraft's MonsterEntity.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Concrete here, so it can be built directly, unlike Minecraft, where MonsterEntity is abstract.
 */
public class MonsterEntity extends LivingEntity implements IMob {
    public MonsterEntity(EntityType type, World world) { super(type, world); }
}
