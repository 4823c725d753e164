// Stand-in for the Duino-Coin REST API: in-memory wallets on loopback.
import com.sun.net.httpserver.HttpExchange;
import java.util.*;

/**
 * Takes a port, then name:password:balance wallets, from its arguments; serves /users/NAME
 * balances, /transactions/ID lookups and /transaction transfers, which check password, recipient,
 * a positive plain-decimal amount and funds in that order.
 */
public class DucoApi {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Double> balances = new HashMap<>();
    private static final Map<String, CharSequence> transactions = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (int i = 1; i < args.length; i++) {
            String[] wallet = args[i].split(":");
            passwords.put(wallet[0], wallet[1]);
            balances.put(wallet[0], Double.parseDouble(wallet[2]));
        }
        WebApi.serve(Integer.parseInt(args[0]), DucoApi::answer);
    }

    private static CharSequence answer(HttpExchange exchange, Map<String, String> p) {
        String path = exchange.getRequestURI().getPath(), id = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/users/")) return balances.containsKey(id) ? ok(WebApi.json("username", id, "balance", balances.get(id))) : fail("User not found");
        if (path.startsWith("/transactions/")) return transactions.containsKey(id) ? ok(transactions.get(id)) : fail("Transaction not found");
        if (!path.equals("/transaction")) return fail("Unknown route");
        String sender = p.get("username"), recipient = p.get("recipient");
        double amount = p.getOrDefault("amount", "").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(p.get("amount")) : 0;
        if (!passwords.containsKey(sender) || !passwords.get(sender).equals(p.get("password"))) return fail("Wrong username or password");
        if (!balances.containsKey(recipient)) return fail("Recipient doesn't exist");
        if (amount <= 0) return fail("Invalid amount");
        if (balances.get(sender) < amount) return fail("Insufficient balance");
        balances.merge(sender, -amount, Double::sum);
        balances.merge(recipient, amount, Double::sum);
        String hash = UUID.randomUUID().toString().replace("-", "");
        transactions.put(hash, WebApi.json("recipient", recipient, "amount", amount));
        return ok("OK,Successful transaction," + hash);
    }

    private static CharSequence ok(Object result) { return WebApi.json("success", true, "result", result); }
    private static CharSequence fail(String message) { return WebApi.json("success", false, "message", message); }
}
