/*
 * Runs the mod on the stub client and integrated server. Each test starts a fresh game, spawns
 * every mob into both worlds under one id, and drives it through client ticks, rendering or death.
 * The checks cover the channel, the ranks MobUtils gives, attack values synced into
 * MobAtkClientCache, what a death leaves behind, a refused effect and the names shown on looked-at
 * mobs. Experience dropped during a test adds up in the server world until the next start.
 */
package com.velnovex;

import static org.junit.jupiter.api.Assertions.*;

import com.velnovex.network.*;
import com.velnovex.util.MobUtils;

import java.util.*;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.*;
import net.minecraft.entity.ai.attributes.*;
import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.boss.dragon.*;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.*;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.network.NetworkRegistry;
import org.junit.jupiter.api.*;

class VelnoVexTest {
    static final Attribute ATTACK = Attributes.field_233823_f_, ARMOR = Attributes.field_233826_i_, MAX_HEALTH = Attributes.field_233818_a_;
    /**
     * Not an IMob and carries no attack attribute; it is the non-hostile case throughout.
     */
    static final Function<World, LivingEntity> COW = w -> new LivingEntity(new EntityType("Cow"), w);
    final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Handed to every server mob so that random loot subsets repeat between runs; JUnit builds a
     * new test instance for each test, so the sequence restarts each time.
     */
    final Random random = new Random(1);

    static class Boss extends MonsterEntity {
        final ServerBossInfo bossInfo = new ServerBossInfo();
        Boss(World world) { super(new EntityType("Boss"), world); }
    }

    @BeforeAll static void load() throws Exception { ModLoader.load(Dist.CLIENT); }
    /**
     * New worlds and new players each time, so entities, experience and player data never carry
     * over between tests.
     */
    @BeforeEach void start() { mc.start(); }

    static Function<World, LivingEntity> hostile(double attack) { return w -> new MonsterEntity(new EntityType("Zombie"), w).with(ATTACK, attack); }
    TextFormatting rank(LivingEntity mob) { return MobUtils.getMobThreatLevel(mob, mc.serverPlayer); }
    Entity client(Entity e) { return mc.field_71441_e.func_73045_a(e.func_145782_y()); }
    Double synced(Entity e) { return MobAtkClientCache.REAL_ATK.get(e.func_145782_y()); }

    /**
     * Positive z puts the mob ahead of the player, who looks along +z at first, and negative z
     * puts it behind; only the server mob gets the shared Random and the loot names.
     */
    LivingEntity spawn(Function<World, ? extends LivingEntity> make, double z, String... loot) {
        LivingEntity mob = mc.spawn(make, 0, 0, z);
        mob.rand = random;
        mob.loot.addAll(Arrays.asList(loot));
        return mob;
    }

    /**
     * The drop count is how much the world shrinks when its item entities are removed, which also
     * clears them for the next call.
     */
    int dropsWhenKilledBy(Entity killer, LivingEntity mob) {
        mob.die(new DamageSource(killer));
        int before = mc.server.entities.size();
        mc.server.entities.values().removeIf(e -> e instanceof ItemEntity);
        return before - mc.server.entities.size();
    }

    Double request(Entity e) {
        NetworkHandler.CHANNEL.sendToServer(new RequestMobAtkPacket(e.func_145782_y()));
        return synced(e);
    }

    void lookAndTick(Entity e) {
        mc.field_71439_g.lookAt(client(e));
        mc.tick();
    }

    String shownName(Entity e) {
        mc.field_71439_g.lookAt(client(e));
        mc.render();
        return client(e).func_200201_e().getString();
    }

    @Test
    void loaderStartsTheModAndItsChannelCarriesBothMessages() {
        assertTrue(ModList.get().isLoaded(Main.MODID));
        assertEquals("velnovex:main", NetworkRegistry.CHANNELS.get(0).name.toString());
        assertEquals(4.0, request(spawn(hostile(4), 5)));
    }

    @Test
    void peerOfAnotherProtocolVersionIsRefused() {
        assertFalse(NetworkHandler.CHANNEL.connect(mc.serverPlayer, "2"));
        assertNull(request(spawn(hostile(4), 5)));
    }

    @Test
    void threatRatingFollowsTheJavadocExample() {
        mc.serverPlayer.with(ARMOR, 10);
        // With armor 10 and the default max health of 20, attack 6 is expected YELLOW; raising
        // only max health to 121 makes it RED, so health counts toward the rank.
        assertEquals(TextFormatting.YELLOW, rank(spawn(hostile(6), 5)));
        assertEquals(TextFormatting.RED, rank(spawn(hostile(6).andThen(m -> m.with(MAX_HEALTH, 121)), 5)));
        assertEquals(TextFormatting.WHITE, rank(spawn(hostile(2), 5)));
        assertEquals(TextFormatting.BLUE, rank(spawn(hostile(1), 5)));
    }

    @Test
    void levelScalesTheStoredBaseWithItsFloorAndTheClientPrefersTheSyncedValue() {
        LivingEntity strong = spawn(hostile(20), -5), weak = spawn(hostile(4), -5);
        strong.getPersistentData().func_74768_a("LEVEL", 5);
        weak.getPersistentData().func_74768_a("LEVEL", 5);
        // With LEVEL 5, attack 20 is expected to become 30, a factor of 1.5, yet attack 4 becomes
        // 10.5, not 6.
        assertEquals(30.0, MobUtils.getRealAttack(strong), 1e-9);
        assertEquals(10.5, MobUtils.getRealAttack(weak), 1e-9);
        // Attack is 1 in a world whose field_72995_K is true and 12 otherwise, so the copy ranks
        // BLUE on its own value and RED once 12 is synced.
        LivingEntity copy = (LivingEntity) client(spawn(w -> hostile(w.field_72995_K ? 1 : 12).apply(w), 5));
        assertEquals(TextFormatting.BLUE, MobUtils.getMobThreatLevel(copy, mc.field_71439_g));
        lookAndTick(copy);
        assertEquals(TextFormatting.RED, MobUtils.getMobThreatLevel(copy, mc.field_71439_g));
        copy.getPersistentData().func_74768_a("LEVEL", 5);
        // 18 is 12 × 1.5, the factor seen above, so LEVEL scales the synced 12 and not the copy's
        // own 1.
        assertEquals(18.0, MobUtils.getRealAttack(copy), 1e-9);
    }

    @Test
    void playerLevelAndHealthLowerTheRank() {
        // Attack 6 ranked YELLOW against armor 10 alone; with these levels stored under the keys
        // the pmmo stub reads, it is expected to rank WHITE.
        mc.serverPlayer.with(ARMOR, 10).getPersistentData().func_74768_a("pmmo.combat", 2);
        mc.serverPlayer.getPersistentData().func_74768_a("pmmo.magic", 10);
        assertEquals(TextFormatting.WHITE, rank(spawn(hostile(6), 5)));
        mc.start();
        mc.serverPlayer.with(ARMOR, 20).with(MAX_HEALTH, 700);
        assertEquals(TextFormatting.WHITE, rank(spawn(hostile(60), 5)));
    }

    @Test
    void weakHostileKilledByPlayerLeavesNoLootNorXp() {
        LivingEntity mob = spawn(hostile(1), 5, "bone");
        assertEquals(0, dropsWhenKilledBy(mc.serverPlayer, mob));
        assertEquals(0, mc.server.experience);
        LivingDropsEvent drops = new LivingDropsEvent(mob, new DamageSource(mc.serverPlayer), new ArrayList<>(Arrays.asList(new ItemEntity(mc.server, "bone"))));
        assertTrue(MinecraftForge.EVENT_BUS.post(drops));
        assertTrue(drops.getDrops().isEmpty());
    }

    @Test
    void strongHostileKeepsARandomSubsetAndAFullCodexBonusKeepsAll() {
        List<Integer> counts = new ArrayList<>();
        // Over twenty kills the shared Random must give at least one empty drop and one partial
        // one.
        for (int i = 0; i < 20; i++) counts.add(dropsWhenKilledBy(mc.serverPlayer, spawn(hostile(12), 5, "a", "b", "c", "d", "e")));
        assertTrue(counts.contains(0) && counts.stream().anyMatch(n -> n > 0 && n < 5), counts.toString());
        mc.serverPlayer.getPersistentData().func_74776_a("WonderBestiaryLootBonus", 100);
        for (int i = 0; i < 10; i++) assertEquals(5, dropsWhenKilledBy(mc.serverPlayer, spawn(hostile(12), 5, "a", "b", "c", "d", "e")));
    }

    @Test
    void bossInfoHolderNeverLosesItsWholeList() {
        // Unlike the plain attack-12 hostile above, which sometimes lost everything, this mob
        // keeps its item every time.
        for (int i = 0; i < 20; i++) assertEquals(1, dropsWhenKilledBy(mc.serverPlayer, spawn(w -> new Boss(w).with(ATTACK, 12), 5, "a")));
    }

    @Test
    void unlimitedDeathsKeepAllDropsAndPlayersTheirXp() {
        String[] loot = {"a", "b", "c", "d", "e"};
        assertEquals(5, dropsWhenKilledBy(null, spawn(hostile(12), 5, loot)));
        assertEquals(5, dropsWhenKilledBy(spawn(hostile(12), 5), spawn(hostile(12), 5, loot)));
        assertEquals(5, dropsWhenKilledBy(mc.serverPlayer, spawn(WitherEntity::new, 5, loot)));
        assertEquals(5, dropsWhenKilledBy(mc.serverPlayer, spawn(EnderDragonEntity::new, 5, loot)));
        assertEquals(5, dropsWhenKilledBy(mc.serverPlayer, spawn(PlayerEntity::new, 5, loot)));
        // Experience adds up over the test, so 5 is the total from all five deaths.
        assertEquals(5, mc.server.experience);
    }

    @Test
    void xpIsCutForWeakHostilesOnly() {
        LivingExperienceDropEvent weak = new LivingExperienceDropEvent(spawn(hostile(1), 5), mc.serverPlayer, 10);
        LivingExperienceDropEvent cow = new LivingExperienceDropEvent(spawn(COW, 5), mc.serverPlayer, 10);
        MinecraftForge.EVENT_BUS.post(weak);
        MinecraftForge.EVENT_BUS.post(cow);
        assertEquals(0, weak.getDroppedExperience());
        assertEquals(10, cow.getDroppedExperience());
        // The posted event kept the cow's 10, yet a cow killed through die is expected to add no
        // XP.
        dropsWhenKilledBy(mc.serverPlayer, spawn(COW, 5));
        assertEquals(0, mc.server.experience);
        dropsWhenKilledBy(mc.serverPlayer, spawn(hostile(12), 5));
        assertEquals(5, mc.server.experience);
    }

    @Test
    void saturationIsRefused() {
        LivingEntity mob = spawn(hostile(1), 5);
        assertFalse(mc.serverPlayer.addEffect(new EffectInstance(Effects.field_76443_y)));
        assertFalse(mob.addEffect(new EffectInstance(Effects.field_76443_y)));
        assertTrue(mob.addEffect(new EffectInstance(new Effect())));
        assertEquals(1, mob.effects.size());
    }

    @Test
    void lookedAtMobIsSyncedAndRecoloured() {
        LivingEntity mob = spawn(hostile(7), 40);
        lookAndTick(mob);
        assertEquals(7.0, synced(mob));
        // §c is the formatting code of TextFormatting.RED; a tick alone, without render, is enough
        // to set the name.
        assertEquals("\u00a7c[Threat] \u00a7cZombie", client(mob).func_200201_e().getString());
    }

    @Test
    void farMobsPlayersAndRepeatsAreNotSynced() {
        for (LivingEntity e : Arrays.asList(spawn(hostile(7), 60), spawn(PlayerEntity::new, 8))) {
            lookAndTick(e);
            assertNull(request(e));
        }
        LivingEntity first = spawn(hostile(7), 5), cow = spawn(COW, -3);
        lookAndTick(first);
        // With the cache cleared, a second look at the same mob must not sync it again.
        MobAtkClientCache.REAL_ATK.clear();
        lookAndTick(first);
        assertNull(synced(first));
        lookAndTick(cow);
        // The cow has no attack attribute, yet it is synced as 0.0 once faced.
        assertEquals(0.0, synced(cow));
    }

    @Test
    void dragonPartCountsAsTheDragon() {
        LivingEntity dragon = spawn(w -> new EnderDragonEntity(w).with(ATTACK, 15), 5);
        client(dragon).setPosition(10, 0, 5);
        // Each world's part is built from that world's dragon, found by id; looking at the client
        // part syncs the dragon's attack under the dragon's id.
        lookAndTick(mc.spawn(w -> new EnderDragonPartEntity((EnderDragonEntity) w.func_73045_a(dragon.func_145782_y())), 0, 0, 5));
        assertEquals(15.0, synced(dragon));
    }

    @Test
    void onlyTheMobUnderTheCrosshairIsRecolouredOnce() {
        LivingEntity looked = spawn(hostile(6), 2), other = spawn(hostile(6), -2);
        shownName(looked);
        // A second render must not add the prefix a second time.
        assertEquals("\u00a7c[Threat] \u00a7cZombie", shownName(looked));
        assertFalse(client(other).func_145818_k_());
    }

    @Test
    void nonHostileIsGreenWithItsPrefix() {
        assertEquals("\u00a7a[Weak] \u00a7aCow", shownName(spawn(COW, 2)));
    }
}
