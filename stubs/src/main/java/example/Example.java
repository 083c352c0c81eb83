// The example: plays the host's part for one short game with the mod loaded.
package example;

import com.velnovex.network.MobAtkClientCache;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        Minecraft mc = Minecraft.func_71410_x();
        mc.start();
        List<LivingEntity> mobs = Arrays.asList(
                mc.spawn(w -> new MonsterEntity(new EntityType("Zombie"), w).with(Attributes.field_233823_f_, 1), 2, 0, 0),
                mc.spawn(w -> new MonsterEntity(new EntityType("Ravager"), w).with(Attributes.field_233823_f_, 12), 0, 0, 2),
                mc.spawn(w -> new LivingEntity(new EntityType("Cow"), w), -2, 0, 0));
        mobs.get(1).getPersistentData().func_74768_a("LEVEL", 5);
        for (LivingEntity mob : mobs) {
            int id = mob.func_145782_y();
            mc.field_71439_g.lookAt(mc.field_71441_e.func_73045_a(id));
            mc.tick();
            mc.render();
            System.out.println("looking at " + id + ": attack synced " + MobAtkClientCache.REAL_ATK.get(id)
                    + ", name shown " + mc.field_71441_e.func_73045_a(id).func_200201_e().getString());
        }
        for (LivingEntity mob : mobs) {
            int xp = mc.server.experience;
            mob.loot.addAll(Arrays.asList("bone", "string", "arrow", "leather", "iron_ingot"));
            mob.die(new DamageSource(mc.serverPlayer));
            System.out.println("killed " + mob.func_145782_y() + ": drops " + Arrays.toString(mc.server.entities.values().stream()
                    .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).item).toArray()) + ", XP " + (mc.server.experience - xp));
            mc.server.entities.values().removeIf(e -> e instanceof ItemEntity);
        }
        System.out.println("saturation accepted: " + mc.serverPlayer.addEffect(new EffectInstance(Effects.field_76443_y)));
    }
}
