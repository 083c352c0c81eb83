// Stand-in for Minecraft's WitherEntity.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.world.World;

public class WitherEntity extends MonsterEntity {
    /**
     * Takes only a world here; Minecraft's constructor also takes the entity type.
     */
    public WitherEntity(World world) { super(new EntityType("Wither"), world); }
}
