/*
 * Tests playtime and mining rewards by driving the server tick by tick and checking balances and
 * messages.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RewardsTest extends ServerTest {

    @Test
    void idlePlayerGoesAfkUnpaidAndComesBack() throws Exception {
        // A player goes AFK after 1 second idle, and 2.0 is paid for every 60 seconds of activity.
        start("auto_afk_interval", 1, "rewards.playtime.interval", 60, "rewards.playtime.amount", 2.0);
        run("join Alice", "join Bob");
        // The wait goes just past the 1-second limit, so Alice, who never moves, goes AFK while
        // Bob's move resets his clock.
        Thread.sleep(1100);
        run("move Bob");
        tick(20);
        assertSaid("[broadcast] Alice is now AFK", "[Alice] You are now AFK.");
        assertFalse(said("[broadcast] Bob is now AFK"));
        // Together with the earlier 20 ticks this makes 1200 ticks, which at 20 ticks a second is
        // 60 seconds, one playtime interval.
        tick(1180);
        assertEquals(2.0, balance("Bob"));
        assertEquals(0.0, balance("Alice"));
        assertSaid("[Bob] You've earned 2.0mDuco for 1 minutes of active playtime!");
        run("chat Alice hi");
        assertSaid("[broadcast] Alice is no longer AFK", "[Alice] Welcome back!");
    }

    @Test
    void playtimeMessageCountsHoursFromAnHourOn() throws Exception {
        start("rewards.playtime.interval", 7200);
        run("join Alice");
        // 144000 ticks is 7200 seconds, or 2 hours, so the message counts hours; the amount comes
        // from the default config.
        tick(144000);
        assertSaid("[Alice] You've earned 1.0mDuco for 2 hours of active playtime!");
    }

    @Test
    void miningPaysEachPlayerForBlockCountNaturalBreaks() throws Exception {
        start("reward.mining.block_count", 3, "reward.mining.amount", 5.0);
        // Only natural STONE breaks count, because the placed DIRT and the AIR break do not, which
        // leaves Alice at 2 and Bob at 1, below the 3 needed.
        run("join Alice", "join Bob", "break Alice STONE 0 0 0", "place Alice DIRT 0 0 1", "break Alice DIRT 0 0 1", "break Alice STONE 0 0 2", "break Bob STONE 0 0 3", "break Alice AIR 0 0 4");
        assertEquals(0.0, balance("Alice"));
        run("break Alice STONE 0 0 5", "break Bob STONE 0 0 6");
        assertEquals(5.0, balance("Alice"));
        assertEquals(0.0, balance("Bob"));
        assertSaid("[Alice] You've earned 5.0mDuco for mining 3 blocks!");
    }
}
