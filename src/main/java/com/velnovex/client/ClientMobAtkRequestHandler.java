/*
 * On each client tick end, finds the living non-player entity that the camera is aimed at within
 * 48 units and sends the server a RequestMobAtkPacket with its id. getLookedLivingEntity builds a
 * segment from eye to end plus a search box, rayTraceEntities picks the nearest intersected
 * candidate, and dragon parts are mapped back to their dragon. Two static fields hold the last
 * requested id and time, so the same entity is requested at most once per 500 ms.
 */
package com.velnovex.client;

import com.velnovex.Main;
import com.velnovex.network.NetworkHandler;
import com.velnovex.network.RequestMobAtkPacket;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.boss.dragon.EnderDragonPartEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientMobAtkRequestHandler {

    private static int lastRequestedId = -1;
    private static long lastRequestTime = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        // 48.0 scales the look vector, setting how far ahead the segment reaches.
        Entity entity = getLookedLivingEntity(mc, 48.0);
        if (!(entity instanceof LivingEntity)) return;
        if (entity instanceof PlayerEntity) return;

        // Throttle repeated requests for the same entity
        long now = System.currentTimeMillis();
        // If id 7 was sent at 1000 ms, looking at it again at 1300 ms sends nothing, and at 1500
        // ms it is sent again. A different id is sent at once and replaces the stored one.
        if (entity.func_145782_y() == lastRequestedId && now - lastRequestTime < 500) return;

        lastRequestedId = entity.func_145782_y();
        lastRequestTime = now;

        NetworkHandler.CHANNEL.sendToServer(new RequestMobAtkPacket(entity.func_145782_y()));
    }

    private static LivingEntity getLookedLivingEntity(Minecraft mc, double range) {
        Entity viewer = mc.func_175606_aa();
        if (viewer == null) return null;

        Vector3d eye = viewer.func_174824_e(1.0F);
        Vector3d look = viewer.func_70676_i(1.0F);
        // end is eye plus look scaled by range; a look of (0,0,1) with range 48 puts it 48 units
        // ahead along z.
        Vector3d end = eye.func_72441_c(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range);
        // The box is derived from the viewer's box and the scaled look vector, padded by 1. It
        // only limits which entities rayTraceEntities considers; the precise test is the segment
        // check.
        AxisAlignedBB box = viewer.func_174813_aQ().func_216361_a(look.func_186678_a(range)).func_72314_b(1.0, 1.0, 1.0);

        EntityRayTraceResult traceResult = rayTraceEntities(viewer, eye, end, box);
        if (traceResult == null) return null;

        Entity hit = traceResult.func_216348_a();
        // Dragon parts resolve to the dragon itself
        if (hit instanceof EnderDragonPartEntity) {
            EnderDragonEntity dragon = ((EnderDragonPartEntity) hit).field_213852_b;
            if (dragon instanceof LivingEntity) {
                return dragon;
            }
        }
        return (hit instanceof LivingEntity) ? (LivingEntity) hit : null;
    }

    private static EntityRayTraceResult rayTraceEntities(Entity viewer, Vector3d start, Vector3d end, AxisAlignedBB box) {
        // Dragon parts are kept as candidates alongside living entities so the dragon can be
        // targeted through its parts.
        List<Entity> list = viewer.field_70170_p.func_175674_a(viewer, box, e -> e instanceof LivingEntity || e instanceof EnderDragonPartEntity);
        double best = Double.MAX_VALUE;
        Entity bestEnt = null;
        Vector3d bestHit = null;

        for (Entity e : list) {
            // Each candidate's box is enlarged by 0.3 before the segment test, which makes small
            // entities easier to hit.
            AxisAlignedBB expandedBox = e.func_174813_aQ().func_186662_g(0.3);
            Optional<Vector3d> hit = expandedBox.func_216365_b(start, end);
            if (hit.isPresent()) {
                double distance = start.func_72436_e(hit.get());
                // The smallest distance from start wins, so the nearest box along the segment is
                // chosen; on a tie, the earlier entry in the list is kept.
                if (distance < best) {
                    best = distance;
                    bestEnt = e;
                    bestHit = hit.get();
                }
            }
        }
        // Null means the segment crossed no candidate box.
        return bestEnt != null ? new EntityRayTraceResult(bestEnt, bestHit) : null;
    }
}
