/*
 * Rewrites the name of the living entity under the crosshair just before it renders, adding a
 * colored rank prefix taken from MobUtils.getMobThreatLevel. onRenderName narrows rendering events
 * to the entity whose id matches the crosshair hit, and applyColor builds and sets the text.
 * Non-IMob entities keep their rank prefix but their text is GREEN.
 */
package com.velnovex.client;

import com.velnovex.Main;
import com.velnovex.util.MobUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.IMob;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT)
public class MobNameColor {

    @SubscribeEvent
    public static void onRenderName(RenderLivingEvent.Pre<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;

        if (player == null || !player.func_70089_S()) return;
        // This fires for every rendered living entity; the hit check and the id comparison skip
        // all of them but the crosshair target.
        if (!(mc.field_71476_x instanceof EntityRayTraceResult)) return;

        // Only the entity under the crosshair gets recolored
        Entity target = ((EntityRayTraceResult) mc.field_71476_x).func_216348_a();
        if (target.func_145782_y() != entity.func_145782_y()) return;

        applyColor(entity);
    }

    public static void applyColor(LivingEntity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null || !player.func_70089_S()) {
            return;
        }

        TextFormatting color = MobUtils.getMobThreatLevel(entity, player);
        String prefixo = "";
        // The prefix is chosen before the non-IMob override below, so a passive creature can still
        // show "[Risk] " in GREEN.
        if (color == TextFormatting.BLUE) prefixo = "[Weak] ";
        else if (color == TextFormatting.RED) prefixo = "[Threat] ";
        else if (color == TextFormatting.YELLOW) prefixo = "[Risk] ";

        if (!(entity instanceof IMob)) {
            color = TextFormatting.GREEN;
        }

        String nomeOriginal;
        // The existing name is used when present, otherwise the type's default name.
        if (entity.func_145818_k_() && entity.func_200201_e() != null) {
            nomeOriginal = entity.func_200201_e().getString();
        } else {
            nomeOriginal = entity.func_200600_R().func_212546_e().getString();
        }

        // Strip formatting codes and any previously applied prefix
        nomeOriginal = nomeOriginal.replaceAll("\u00a7.", "");
        // Removing earlier prefixes keeps the tag from piling up, since the rebuilt name is
        // written back onto the entity every time the target renders.
        nomeOriginal = nomeOriginal.replace("[Weak] ", "")
                .replace("[Threat] ", "")
                .replace("[Risk] ", "");

        // color is placed both before the prefix and before the name. A RED Zombie becomes the
        // color code, "[Threat] ", the code again, then "Zombie".
        entity.func_200203_b(new StringTextComponent(color + prefixo + color + nomeOriginal));
    }
}
