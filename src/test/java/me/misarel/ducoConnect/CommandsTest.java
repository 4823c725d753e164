/*
 * Exercises the /duco commands on a server where Alice, an operator, was given 50 and then paid
 * Bob 20, leaving them with 30 and 20. The tests check messages, balances, the transaction log,
 * the claim cooldown, config reload, the Vault economy service, help output and tab completion.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @BeforeEach
    void alicePaysBob() throws Exception {
        // A cooldown of 3600 seconds, which the claim test sees as 3600000 ms between the stored
        // claim time and the next allowed claim.
        start("daily_reward.cooldown", 3600);
        run("join Alice", "join Bob", "op Alice", "duco give Alice 50", "cmd Alice duco pay Bob 20");
    }

    @Test
    void giveTakeAndPayAreLogged() throws Exception {
        assertEquals(30.0, balance("Alice"));
        assertSaid("[Bob] You received 20.0mDuco from Alice.");
        run("cmd Alice duco take Bob 5", "cmd Bob duco balance", "duco balance Alice");
        assertSaid("[Bob] Bob's balance: 15.0mDuco", "[console] Alice's balance: 30.0mDuco");
        // Three lines: the give, the pay and the take, each logged once.
        assertEquals(3, Files.readAllLines(dir.resolve("plugins/DucoConnect/transaction.log")).size());
    }

    @Test
    void wrongInputChangesNothing() {
        // Each command fails a different check: Bob has 20, not 500; abc and 0 are invalid; Bob
        // lacks duco.admin; Bob has 20, not 21; Carol is offline; and the console cannot claim.
        run("cmd Bob duco pay Alice 500", "cmd Bob duco pay Alice abc", "cmd Bob duco pay Alice 0", "cmd Bob duco give Bob 5", "cmd Alice duco take Bob 21", "cmd Alice duco pay Carol 1", "duco claim");
        assertEquals(30.0, balance("Alice"));
        assertEquals(20.0, balance("Bob"));
        assertSaid("[Bob] You don't have enough mDuco.", "[Bob] Invalid amount: abc", "[Bob] Invalid amount: 0",
                "[Bob] You don't have permission to use /duco give.", "[Alice] Bob doesn't have enough mDuco.",
                "[Alice] Player Carol is not online.", "[console] Only players can use this command.");
    }

    @Test
    void claimOncePerCooldownAndReloadedAmount() throws Exception {
        run("cmd Alice duco claim", "cmd Alice duco claim");
        // 30 plus the default 10 from the first claim; the cooldown refuses the second claim.
        assertEquals(40.0, balance("Alice"));
        UserDataManager data = DucoConnect.getInstance().userDataManager;
        OfflinePlayer alice = Bukkit.getOfflinePlayer("Alice");
        assertSaid("[Alice] You can claim again at " + new Date(data.getNextClaimMillis(alice)) + ".");
        assertEquals(3600000, data.getNextClaimMillis(alice) - data.getLongField(alice.getUniqueId() + ".daily_claim"));
        Path config = dir.resolve("plugins/DucoConnect/config.yml");
        Files.writeString(config, Files.readString(config).replace("amount: 10.0", "amount: 25.0"));
        // Bob's reload is refused for lack of permission and Alice's applies 25.0, so Bob's first
        // claim gives 20 + 25 = 45.
        run("cmd Bob duco reload config", "cmd Alice duco reload config", "cmd Bob duco claim");
        assertSaid("[Bob] You don't have permission to use /duco reload.");
        assertEquals(45.0, balance("Bob"));
    }

    @Test
    void vaultEconomyDepositsAndRefusesOverdraw() {
        Economy economy = Bukkit.getServer().getServicesManager().load(Economy.class);
        OfflinePlayer bob = Bukkit.getOfflinePlayer("Bob");
        assertTrue(economy.depositPlayer(bob, 5).transactionSuccess());
        // After the deposit of 5, Bob has 25, so withdrawing 26 is one too many.
        assertEquals("Insufficient funds", economy.withdrawPlayer(bob, 26).errorMessage);
        assertFalse(economy.depositPlayer(bob, -1).transactionSuccess());
        run("eco Bob");
        // 25.0 is 20 + 5, which shows the refused withdrawal and the refused deposit of -1 changed
        // nothing.
        assertSaid("[console] DucoConnect: Bob has 25.0mDuco");
    }

    @Test
    void helpAndTabCompletion() {
        run("cmd Alice duco help", "tab Alice duco pay B", "tab Alice duco reload c");
        // "[tab] [Bob]" expects Bob to be the only completion for "B".
        assertSaid("[Alice] /duco withdraw <amount> <ducoUsername>", "[tab] [Bob]", "[tab] [config, userdata]");
    }
}
