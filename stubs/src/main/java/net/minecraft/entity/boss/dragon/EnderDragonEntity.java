// Stand-in for Minecraft's EnderDragonEntity.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.world.World;

/**
 * Minecraft's dragon extends MobEntity and implements IMob, not MonsterEntity as here.
 */
public class EnderDragonEntity extends MonsterEntity {
    public EnderDragonEntity(World world) { super(new EntityType("Ender Dragon"), world); }
}
