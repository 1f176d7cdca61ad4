/*
 * Drives the mod end to end through ScrollExample. Each test restarts the mod from a temporary
 * config folder and builds a chest in front of a player whose selected slot 4 holds five
 * cobblestone. It then turns gestures into scrolls and checks where the items end up. Two pieces
 * of static state are registered once: a use-block listener that records every position asked and
 * can refuse chosen ones, and an item-storage fallback that exposes Crate block entities. setUp
 * clears the listener's sets before each test. Some tests call TransferLogic, ChainedSlotHandler
 * or the Fabric storage adapter directly to pin down exact amounts.
 */
package net.drameto.fast_inventory;

import static example.ScrollExample.scroll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import example.ScrollExample;
import net.drameto.fast_inventory.client.ScrollInputHandler;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.network.FastInventoryNetwork;
import net.drameto.fast_inventory.platform.Platform;
import net.drameto.fast_inventory.transfer.ChainedSlotHandler;
import net.drameto.fast_inventory.transfer.ContainerSlotHandler;
import net.drameto.fast_inventory.transfer.SlotHandler;
import net.drameto.fast_inventory.transfer.TransferLogic;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FastInventoryTest {
    /**
     * Registered once for the whole class under othermod:crate. Every Crate takes its state from
     * this block.
     */
    private static final class_2248 CRATE_BLOCK = class_2378.method_10230(
            class_7923.field_41175, new class_2960("othermod", "crate"), new class_2248());
    /**
     * These sets are static because the listener that reads them is registered once; setUp empties
     * both.
     */
    private static final Set<class_2338> refused = new HashSet<>();
    private static final Set<class_2338> asked = new HashSet<>();

    static {
        // asked.add runs first and returns false for a position already asked. So a position in
        // refused is refused only on its first ask since setUp, and later asks pass.
        UseBlockCallback.EVENT.register((player, world, hand, hit) ->
                asked.add(hit.method_17777()) && refused.contains(hit.method_17777())
                        ? class_1269.field_5814 : class_1269.field_5811);
        // Any block entity that is a Crate serves as its own item storage; for every other block
        // entity this fallback gives null.
        ItemStorage.SIDED.registerFallback((world, pos, state, blockEntity, side) ->
                blockEntity instanceof Crate crate ? crate : null);
    }

    @TempDir
    Path configDir;
    private final class_1937 world = new class_1937();
    private final class_3222 player = new class_3222(world);
    /**
     * The player's main inventory list: indices 0 to 8 are the hotbar and 9 upward the main
     * inventory, as the hotbar-first and main-before-hotbar tests rely on.
     */
    private final List<class_1799> slots = player.method_31548().field_7547;
    /**
     * This is where setUp places the chest: in sight of the player at yaw 0, and behind the player
     * at yaw 180.
     */
    private final class_2338 target = new class_2338(0, 65, 2);
    private class_2595 chest;

    @BeforeEach
    void setUp() throws Exception {
        refused.clear();
        asked.clear();
        // Clears any screen a previous test left open.
        class_310.method_1551().field_1755 = null;
        // Restarts the mod on the fresh temporary folder, which writes the default config.
        ScrollExample.start(configDir);
        chest = ScrollExample.chest(world, target, class_2745.field_12569);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        player.method_31548().field_7545 = 4;
        slots.set(4, stack("minecraft:cobblestone", 5));
        ScrollExample.join(player);
        // Runs a plain scroll through the client handler before each test. The batch test shows
        // that a plain scroll restarts the batch, so no batch carries over from an earlier test.
        ScrollInputHandler.handleScroll(player, false, false, 0);
    }

    @Test
    void startWritesTheDefaultConfigAndAScrollReachesTheServer() throws Exception {
        List<String> config = Files.readAllLines(configDir.resolve("fastinventory_common.toml"));
        assertTrue(config.contains("max-chain-length = 16"));
        assertTrue(config.contains("blacklist = [\"lootr:chest\"]"));
        // The first scroll of a batch moves exactly one item.
        assertTrue(scroll("shift+up"));
        assertEquals(1, count(chest, "minecraft:cobblestone"));
    }

    @Test
    void shiftUpDepositsLikeTheHeldItemDoublingAndTheHeldSlotLast() throws Exception {
        slots.set(2, stack("minecraft:cobblestone", 1));
        slots.set(12, stack("minecraft:cobblestone", 1));
        slots.set(13, stack("minecraft:dirt", 9));
        // The first batch of one is taken from slot 12 in the main inventory, before hotbar slot
        // 2.
        assertTrue(scroll("shift+up"));
        assertTrue(slots.get(12).method_7960());
        assertEquals(1, slots.get(2).method_7947());
        // The doubled batch of two takes slot 2's item and then one from held slot 4, leaving 4.
        // The dirt in slot 13 stays because only items like the held one move.
        assertTrue(scroll("shift+up"));
        assertTrue(slots.get(2).method_7960());
        assertEquals(4, slots.get(4).method_7947());
        assertEquals(3, count(chest, "minecraft:cobblestone"));
        assertEquals(9, slots.get(13).method_7947());
    }

    @Test
    void shiftDownWithdrawsLikeTheHeldItemHotbarFirst() throws Exception {
        slots.set(4, stack("minecraft:cobblestone", 64));
        chest.method_5447(0, stack("minecraft:dirt", 5));
        chest.method_5447(1, stack("minecraft:cobblestone", 5));
        // The held stack of 64 can take no more, so the single withdrawn cobblestone goes to
        // hotbar slot 0, and the dirt stays in the chest.
        assertTrue(scroll("shift+down"));
        assertEquals("1 minecraft:cobblestone", slots.get(0).toString());
        assertEquals(4, count(chest, "minecraft:cobblestone"));
        assertEquals(5, count(chest, "minecraft:dirt"));
    }

    @Test
    void ctrlScrollMovesAnyItemsMainInventoryBeforeHotbar() throws Exception {
        slots.set(9, stack("minecraft:stone", 1));
        // ctrl moves any item, taking the stone from slot 9 before the held cobblestone in hotbar
        // slot 4.
        assertTrue(scroll("ctrl+up"));
        assertTrue(slots.get(9).method_7960());
        assertEquals(5, slots.get(4).method_7947());
        assertEquals(1, count(chest, "minecraft:stone"));
        // Reversing direction starts a new batch of one, and the stone comes back into slot 0.
        assertTrue(scroll("ctrl+down"));
        assertEquals("1 minecraft:stone", slots.get(0).toString());
        assertEquals(0, count(chest, "minecraft:stone"));
    }

    @Test
    void theScrollIsLeftToTheGameWhenTheModHasNothingToDo() throws Exception {
        // A plain scroll is left to the game, which moves the selection from 4 to 3.
        assertFalse(scroll("up"));
        assertEquals(3, player.method_31548().field_7545);
        // Slot 3 is empty, so shift has nothing to match; the game moves the selection again, to
        // 2.
        assertFalse(scroll("shift+up"), "empty hand");
        assertEquals(2, player.method_31548().field_7545);
        player.method_31548().field_7545 = 4;
        class_310.method_1551().field_1755 = new class_437() {};
        assertFalse(scroll("ctrl+up"), "screen open");
        class_310.method_1551().field_1755 = null;
        player.method_5808(0.5, 64, 0.5, 180, 0);
        assertFalse(scroll("shift+up"), "no container in sight");
        assertEquals(0, count(chest, "minecraft:cobblestone"));
        assertEquals(5, slots.get(4).method_7947());
    }

    @Test
    void touchingContainersArePooledThroughBothHalvesOfADoubleChest() throws Exception {
        // The lone chest at target is replaced by a left half whose right half sits to the east. A
        // barrel touches the right half, and an empty barrel sits on top of that barrel.
        fill(ScrollExample.chest(world, target, class_2745.field_12574));
        fill(ScrollExample.chest(world, new class_2338(1, 65, 2), class_2745.field_12571));
        fill(ScrollExample.barrel(world, new class_2338(2, 65, 2)));
        class_3719 last = ScrollExample.barrel(world, new class_2338(2, 66, 2));
        // Every container except the top barrel is full of stone, so the one cobblestone can only
        // land there, reached through both chest halves and the first barrel.
        assertTrue(scroll("shift+up"));
        assertEquals(1, count(last, "minecraft:cobblestone"));
    }

    @Test
    void theServersConfigLimitsTheChainAndTheTargets() throws Exception {
        fill(chest);
        class_3719 barrel = ScrollExample.barrel(world, new class_2338(1, 65, 2));
        // A chain of one reaches only the full chest, so the touching barrel stays empty.
        Files.writeString(configDir.resolve("fastinventory_common.toml"), "max-chain-length = 1\n");
        // Starting again re-runs the entrypoint, which reloads the config.
        ScrollExample.start(configDir);
        scroll("shift+up");
        assertEquals(0, count(barrel, "minecraft:cobblestone"));
        // This file names no chain length, so only the blacklist differs from the default, and a
        // blacklisted target leaves even ctrl+up to the game.
        Files.writeString(configDir.resolve("fastinventory_common.toml"), "blacklist = [\"minecraft:chest\"]\n");
        ScrollExample.start(configDir);
        assertFalse(scroll("ctrl+up"));
    }

    @Test
    void aRefusedInteractionStopsTheTransferOrLeavesTheNeighbourOut() throws Exception {
        class_3719 barrel = ScrollExample.barrel(world, new class_2338(1, 65, 2));
        // Refusing the target itself blocks the whole transfer.
        refused.add(target);
        scroll("shift+up");
        assertEquals(0, count(chest, "minecraft:cobblestone"));
        refused.clear();
        // With the target allowed but full, refusing the barrel's position keeps the barrel out of
        // the chain. So nothing moves, and the held five stay.
        refused.add(new class_2338(1, 65, 2));
        fill(chest);
        scroll("shift+up");
        assertEquals(0, count(barrel, "minecraft:cobblestone"));
        assertEquals(5, slots.get(4).method_7947());
        // The listener no longer refuses target at this point, so it is the world's protected
        // position that leaves ctrl+up to the game.
        world.protectedPositions.add(target);
        assertFalse(scroll("ctrl+up"));
    }

    @Test
    void aModdedStorageTakesAndGivesItems() throws Exception {
        // The crate at target has no vanilla container, so it reaches the mod only through the
        // item-storage fallback.
        world.method_8652(target, CRATE_BLOCK.method_9564(), 3);
        Crate crate = new Crate(target);
        world.method_8438(crate);
        assertTrue(scroll("shift+up"));
        assertEquals(1, crate.getSlot(0).getAmount());
        // Withdrawing takes that one item back, which restores the held five.
        assertTrue(scroll("shift+down"));
        assertEquals(0, crate.getSlot(0).getAmount());
        assertEquals(5, slots.get(4).method_7947());
    }

    @Test
    void theBatchDoublesAndStartsAgainOnAnotherDirectionModeOrAPlainScroll() throws Exception {
        slots.set(12, stack("minecraft:cobblestone", 64));
        // Alike gestures double the batch, 1, 2 and 4, giving totals of 1, 3 and 7. Each change of
        // direction or mode, and the plain down, starts over at one. The plain down is not taken,
        // so it advances no step; without it, the last ctrl+down would move two.
        int[] expected = {1, 3, 7, 6, 5, 4, 3, 2};
        String[] gestures = {"shift+up", "shift+up", "shift+up", "shift+down", "ctrl+down", "shift+down", "ctrl+down",
            "down", "ctrl+down"};
        for (int i = 0, step = 0; i < gestures.length; i++) {
            if (scroll(gestures[i])) assertEquals(expected[step++], count(chest, "minecraft:cobblestone"), gestures[i]);
        }
    }

    @Test
    void aDepositStopsWhereTheTargetIsFull() {
        fill(chest);
        // The otherwise full chest has room for exactly one more cobblestone, in slot 0.
        chest.method_5447(0, stack("minecraft:cobblestone", 63));
        slots.set(9, stack("minecraft:cobblestone", 2));
        slots.set(10, stack("minecraft:cobblestone", 2));
        // depositAmount returns true after moving that one item, taken from slot 9 first.
        assertTrue(TransferLogic.depositAmount(player, new ContainerSlotHandler(chest), 10));
        assertEquals(1, slots.get(9).method_7947());
        // With no room left, depositAll moves nothing and returns false.
        assertFalse(TransferLogic.depositAll(player, new ContainerSlotHandler(chest), 10));
        assertEquals(2, slots.get(10).method_7947());
        assertEquals(5, slots.get(4).method_7947());
        // These partly filled stacks leave room for four dirt and one sand. depositAll tops both
        // up, moving 4 of the 5 dirt and the single sand.
        chest.method_5447(1, stack("minecraft:dirt", 60));
        chest.method_5447(2, stack("minecraft:sand", 63));
        slots.set(11, stack("minecraft:dirt", 5));
        slots.set(12, stack("minecraft:sand", 1));
        assertTrue(TransferLogic.depositAll(player, new ContainerSlotHandler(chest), 10));
        assertEquals(1, slots.get(11).method_7947());
        assertTrue(slots.get(12).method_7960());
    }

    @Test
    void aWithdrawalThePlayerCannotHoldGoesBackThenDrops() throws Exception {
        // With every player slot full, the withdrawn stone goes back to the chest, which keeps its
        // five, and nothing is dropped.
        for (int i = 0; i < slots.size(); i++) slots.set(i, stack("minecraft:stone", 64));
        chest.method_5447(0, stack("minecraft:stone", 5));
        scroll("shift+down");
        scroll("ctrl+down");
        assertEquals(5, count(chest, "minecraft:stone"));
        assertTrue(player.dropped.isEmpty());
        // This container refuses every stack in method_5437, so a withdrawal cannot go back and
        // the three withdrawn cobblestone are dropped instead.
        class_2621 chute = new class_2621(target, chest.method_11010()) {
            @Override
            public boolean method_5437(int slot, class_1799 stack) {
                return false;
            }
        };
        chute.method_5447(0, stack("minecraft:cobblestone", 5));
        TransferLogic.withdrawAll(player, new ContainerSlotHandler(chute), 3);
        assertEquals("[3 minecraft:cobblestone]", player.dropped.toString());
    }

    @Test
    void aChainMapsItsSlotsOntoEachHandlerInOrder() {
        Crate crate = new Crate(target);
        SlotHandler chain = new ChainedSlotHandler(List.of(
                Platform.findModdedHandler(world, crate).orElseThrow(), new ContainerSlotHandler(chest)));
        // Two crate slots come first, then the chest's 27. Chain indices 0 and 1 are crate slots 0
        // and 1, and indices 2 to 28 map to chest slots 0 to 26.
        assertEquals(29, chain.getSlots());
        chain.insertItem(1, stack("minecraft:dirt", 3), false);
        chain.insertItem(2, stack("minecraft:stone", 4), false);
        chain.insertItem(28, stack("minecraft:sand", 5), false);
        assertEquals(3, crate.getSlot(1).getAmount());
        assertEquals("4 minecraft:stone", chest.method_5438(0).toString());
        // Asking for 9 at index 28 returns only the 5 there and empties chest slot 26.
        assertEquals("5 minecraft:sand", chain.extractItem(28, 9, false).toString());
        assertTrue(chest.method_5438(26).method_7960());
    }

    @Test
    void theConfigReaderClampsAndFallsBack() throws Exception {
        Path file = configDir.resolve("fastinventory_common.toml");
        // 999 clamps to the upper bound of 256, and an empty list blacklists nothing, not even the
        // default entry.
        Files.writeString(file, "max-chain-length = 999\nblacklist = []\n");
        FastInventoryConfig.load();
        assertEquals(256, FastInventoryConfig.getMaxChainLength());
        assertFalse(FastInventoryConfig.isBlacklisted("lootr:chest"));
        // 0 clamps to 1, and a blacklist given as a string rather than a list falls back to the
        // default.
        Files.writeString(file, "max-chain-length = 0\nblacklist = \"a:b\"\n");
        FastInventoryConfig.load();
        assertEquals(1, FastInventoryConfig.getMaxChainLength());
        assertTrue(FastInventoryConfig.isBlacklisted("lootr:chest"));
        // A value followed by a trailing comment is not taken, so the length falls back to the
        // default of 16. List entries may be quoted or bare.
        Files.writeString(file, "max-chain-length = 4 # four\nblacklist = [\"a:b\", mod:box]\n");
        FastInventoryConfig.load();
        assertEquals(16, FastInventoryConfig.getMaxChainLength());
        assertTrue(FastInventoryConfig.isBlacklisted("a:b") && FastInventoryConfig.isBlacklisted("mod:box"));
    }

    @Test
    void theServerIgnoresAnAmountOfZeroOrLess() {
        // The stub NetworkManager delivers each packet at once, so asked can be checked right
        // after sending. Amounts of zero or less reach no interaction check at all.
        FastInventoryNetwork.sendItemScroll(true, 0);
        FastInventoryNetwork.sendAllScroll(true, -3);
        assertTrue(asked.isEmpty());
        // An amount of one asks about the target alone.
        FastInventoryNetwork.sendAllScroll(true, 1);
        assertEquals(Set.of(target), asked);
    }

    @Test
    void aSimulatedModdedTransferIsNotCommitted() {
        Crate crate = new Crate(target);
        SlotHandler handler = Platform.findModdedHandler(world, crate).orElseThrow();
        // Only slot 0, of capacity 64, is used, so 70 simulated dirt leaves 6, and the crate stays
        // empty afterwards.
        assertEquals("6 minecraft:dirt", handler.insertItem(0, stack("minecraft:dirt", 70), true).toString());
        assertTrue(handler.isItemValid(0, stack("minecraft:dirt", 1)));
        assertEquals(0, crate.getSlot(0).getAmount());
        handler.insertItem(0, stack("minecraft:dirt", 10), false);
        // A simulated extract reports 3, but the slot keeps its 10.
        assertEquals("3 minecraft:dirt", handler.extractItem(0, 3, true).toString());
        assertEquals(10, crate.getSlot(0).getAmount());
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(item, count);
    }

    private static void fill(class_1263 container) {
        for (int i = 0; i < container.method_5439(); i++) container.method_5447(i, stack("minecraft:stone", 64));
    }

    /**
     * Totals the count of one item id across every slot of the container.
     */
    private static int count(class_1263 container, String item) {
        int total = 0;
        for (int i = 0; i < container.method_5439(); i++) {
            if (container.method_5438(i).item.equals(item)) total += container.method_5438(i).method_7947();
        }
        return total;
    }

    /** Another mod's block entity: no vanilla container, but a two-slot item storage with transactions. */
    private static final class Crate extends class_2586 implements SlottedStorage<ItemVariant> {
        /**
         * Two slots of 64 each, which is why the chain test counts 29 slots with the chest.
         */
        private final List<Slot> slots = List.of(new Slot(), new Slot());

        Crate(class_2338 pos) {
            super(pos, CRATE_BLOCK.method_9564());
        }

        @Override
        public int getSlotCount() {
            return slots.size();
        }

        @Override
        public Slot getSlot(int slot) {
            return slots.get(slot);
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, Transaction transaction) {
            long done = 0;
            // Offers each slot whatever is still left to place, so slots fill in order. The
            // rollbacks each slot records undo the whole insert if the transaction aborts.
            for (Slot slot : slots) done += slot.insert(resource, maxAmount - done, transaction);
            return done;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, Transaction transaction) {
            long done = 0;
            for (Slot slot : slots) done += slot.extract(resource, maxAmount - done, transaction);
            return done;
        }
    }

    private static final class Slot implements SingleSlotStorage<ItemVariant> {
        private ItemVariant resource = ItemVariant.blank();
        private long amount;

        @Override
        public long insert(ItemVariant offered, long maxAmount, Transaction transaction) {
            // A slot that holds items takes only the same variant; an empty slot takes any
            // variant.
            if (amount > 0 && !offered.equals(resource)) return 0;
            // Moves at most the free room: 70 offered to an empty slot moves 64.
            long moved = Math.min(maxAmount, getCapacity() - amount);
            set(offered, amount + moved, transaction);
            return moved;
        }

        @Override
        public long extract(ItemVariant wanted, long maxAmount, Transaction transaction) {
            if (amount == 0 || !wanted.equals(resource)) return 0;
            long moved = Math.min(maxAmount, amount);
            set(wanted, amount - moved, transaction);
            return moved;
        }

        private void set(ItemVariant newResource, long newAmount, Transaction transaction) {
            ItemVariant oldResource = resource;
            long oldAmount = amount;
            // The rollback restores the values from before this change. So an aborted transaction
            // leaves the slot as it was, which the adapter's simulated calls depend on.
            transaction.addRollback(() -> {
                resource = oldResource;
                amount = oldAmount;
            });
            // Reaching zero blanks the resource, so the emptied slot reads as empty and accepts
            // any item again.
            resource = newAmount == 0 ? ItemVariant.blank() : newResource;
            amount = newAmount;
        }

        @Override
        public ItemVariant getResource() {
            return resource;
        }

        @Override
        public long getAmount() {
            return amount;
        }

        @Override
        public long getCapacity() {
            return 64;
        }
    }
}
