/*
 * Tests withdraw and deposit against a local web API started from the DucoApi class with a server
 * wallet of 1000 and an alice wallet of 50. The plugin is pointed at it, and Alice is given 20 in
 * game.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DucoApiTest extends ServerTest {
    String api;

    @BeforeEach
    void aliceHas20() throws Exception {
        api = webApi("DucoApi", "server:pw:1000 alice:apw:50");
        start("duco.api_url", api, "duco.username", "server", "duco.password", "pw");
        run("join Alice", "duco give Alice 20");
    }

    String transfer(double amount) throws Exception {
        // Makes a transfer from alice to server directly on the API and cuts the hash from the
        // answer, between the last comma and the last quote.
        String answer = fetch(api + "/transaction?username=alice&password=apw&recipient=server&amount=" + amount);
        return answer.substring(answer.lastIndexOf(',') + 1, answer.lastIndexOf('"'));
    }

    @Test
    void withdrawSendsFromTheServerWalletOrGivesBack() throws Exception {
        run("cmd Alice duco withdraw 5 alice");
        assertEquals(15.0, balance("Alice"));
        assertTrue(fetch(api + "/users/alice").contains("\"balance\":55.0"));
        // 5 moved from the server wallet to alice: 50 + 5 and 1000 - 5.
        assertTrue(fetch(api + "/users/server").contains("\"balance\":995.0"));
        run("cmd Alice duco withdraw 5 nobody");
        // Still 15, because the failed send to nobody was refunded.
        assertEquals(15.0, balance("Alice"));
        assertSaid("[Alice] Withdraw failed, your mDuco was given back: Recipient doesn't exist");
    }

    @Test
    void depositCreditsEachTransferOnce() throws Exception {
        String hash = transfer(7);
        run("cmd Alice duco deposit 7 " + hash, "cmd Alice duco deposit 7 " + hash, "cmd Alice duco deposit 8 " + transfer(7), "cmd Alice duco deposit 7 unknown");
        // 20 + 7 from the first hash only; the repeat, the wrong amount and the unknown hash add
        // nothing.
        assertEquals(27.0, balance("Alice"));
        assertSaid("[Alice] This transaction has already been deposited.", "[Alice] This transaction is not a transfer of 8.0 to server.", "[Alice] Deposit failed: Transaction not found");
    }
}
