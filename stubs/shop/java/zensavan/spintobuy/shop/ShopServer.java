// Stands in for the shop's PHP backend (the app/*.php API that ServiceWrapper calls), which is not
// available here. A small HTTP server on a loopback port: users, OTPs, carts (quotes), wishlists,
// addresses, orders and wallets live in memory, the catalogue comes from shop-catalogue.json on the
// class path. It reads the multipart bodies the app sends and computes each answer from its state.
package zensavan.spintobuy.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {
    static final int REFER_BONUS = 500;        // coins waiting for a referrer, per new user
    static final double WALLET_MIN_PRICE = 100; // wallet coins apply to prices from this amount
    static final double FREE_SHIPPING_FROM = 500, SHIPPING_FEE = 50, GST_RATE = 0.09; // CGST and SGST each

    private static String base;

    /** Starts the one server of this JVM (daemon threads) and returns its base URL. */
    public static synchronized String startOnce() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                ShopServer shop = new ShopServer(url);
                server.createContext("/", shop::handle); // one dispatcher thread: no locking needed
                Thread starter = new Thread(server::start); // its threads inherit the daemon flag
                starter.setDaemon(true);
                starter.start();
                starter.join();
                base = url;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return base;
    }

    // the catalogue file, read by Gson
    static class Catalogue { Map<String, String> store; List<Category> categories; List<Product> products; }
    static class Category { String id, name, img_url; }
    static class Attr { String weight, size, color; }
    static class Product {
        String id, category, name, brand, mrp, price, cashon, rating, fulldetail;
        Attr attr;
        List<Map<String, String>> info;
        List<String> images;
    }

    static class User { String id, fullname, email, phone, password; int wallet; }
    static class Item {
        final Product product;
        final String size, color;
        int qty;

        Item(Product product, String size, String color) {
            this.product = product;
            this.size = size;
            this.color = color;
        }

        /** The item as the cart and the order summary list it, with one more field. */
        Map<String, Object> row(String key, String value) {
            return map("id", product.id, "name", product.name, "weight", product.attr.weight, "price", product.price,
                    "qty", String.valueOf(qty), "size", size, "color", color, key, value);
        }
    }
    static class Quote { String id; User user; List<Item> items = new ArrayList<>(); }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final String url;
    private final Catalogue catalogue;
    private final Map<String, User> users = new HashMap<>(), usersByPhone = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Quote> quotes = new HashMap<>();
    private final Map<String, String> openQuote = new HashMap<>();          // user id -> quote id
    private final Map<String, Set<String>> wishlists = new HashMap<>();     // user id -> product ids
    private final Map<String, List<Map<String, String>>> addresses = new HashMap<>();
    private final Map<String, String> defaultAddress = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    private final Map<String, Integer> pendingBonus = new HashMap<>();      // referrer id -> coins
    private final Set<String> referred = new HashSet<>();                  // new users already counted
    private int nextId = 1000;

    ShopServer(String url) {
        this.url = url;
        try (InputStreamReader in = new InputStreamReader(
                ShopServer.class.getResourceAsStream("/shop-catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(in, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/app/(\\w+)\\.php").matcher(ex.getRequestURI().getPath());
        Map<String, Object> reply = null;
        try {
            if (m.matches()) {
                reply = answer(m.group(1), parts(ex));
            }
        } catch (RuntimeException e) {
            reply = reply(0, "Request failed: " + e, null);
        }
        byte[] body = (reply == null ? "Not found" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The text parts of a multipart/form-data body, by name. */
    static Map<String, String> parts(HttpExchange ex) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (head >= 0 && m.find() && m.start() < head) {
                String value = part.substring(head + 4);
                parts.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }

    /** A part's text, "" when it is missing. */
    static String arg(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    private Map<String, Object> answer(String api, Map<String, String> p) {
        Function<User, Map<String, Object>> forUser = switch (api) {
            case "getwalletdetails" -> this::wallet;
            case "add_coinstowallet" -> u -> addCoins(u, arg(p, "coins"), arg(p, "type"));
            case "addbonustoparentrefer" -> u -> referBonus(u, users.get(arg(p, "parentreferid")));
            case "getuserwishlist" -> this::wishlist;
            case "add_prod_into_wishlist" -> u -> addToWishlist(u, arg(p, "prod_id"));
            case "add_prod_into_cart" -> u -> addToCart(u, p);
            case "getusercartdetails" -> u -> cart(u, arg(p, "qoute_id"));
            case "getordersummery" -> u -> orderSummary(u, arg(p, "qoute_id"));
            case "getUserAddress" -> u -> reply(1, "", map("detaultaddress", defaultAddress.getOrDefault(u.id, ""),
                    "address_details", addresses.getOrDefault(u.id, List.of())));
            case "add_address" -> u -> addAddress(u, p);
            case "update_defaultaddress" -> u -> setDefaultAddress(u, arg(p, "default_addressid"));
            case "applywalletcoins" -> u -> applyWallet(u, arg(p, "orderprice"));
            case "placeorderapi" -> u -> placeOrder(u, p);
            case "getorderhistory" -> u -> reply(1, "", orders.getOrDefault(u.id, List.of()));
            default -> null;
        };
        if (forUser != null) {
            User user = users.get(p.containsKey("userid") ? arg(p, "userid") : arg(p, "user_id"));
            return user == null ? reply(0, "Please sign in again: no such user", null) : forUser.apply(user);
        }
        return switch (api) {
            case "send_otp" -> sendOtp(arg(p, "phone"));
            case "new_user_registration" -> register(p);
            case "user_signin" -> signIn(usersByPhone.get(arg(p, "phone")), arg(p, "password"));
            case "getstoredetails" -> reply(1, "", catalogue.store);
            case "getcategory" -> reply(1, "", catalogue.categories.subList(0, Math.min(4, catalogue.categories.size())));
            case "getcategory_full" -> reply(1, "", catalogue.categories);
            case "getcategory_product2" -> products(arg(p, "catid"), false);
            case "getdiscount_prod" -> products(null, true); // its catid is ignored
            case "getsearch" -> search(arg(p, "search"));
            case "getproductdetails_sec" -> productDetails(arg(p, "prodid"));
            default -> null; // unknown: 404
        };
    }

    // --- users and wallets ---

    private Map<String, Object> sendOtp(String phone) {
        if (usersByPhone.containsKey(phone)) {
            return reply(2, "This phone number is already registered, please sign in", null);
        }
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(phone, otp);
        return reply(1, "OTP sent", map("otp", otp));
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = arg(p, "phone");
        if (phone.isEmpty() || arg(p, "password").isEmpty()) {
            return reply(0, "Phone number and password are required", null);
        }
        if (usersByPhone.containsKey(phone)) {
            return reply(0, "This phone number is already registered", null);
        }
        if (!arg(p, "otp").equals(otps.get(phone))) {
            return reply(0, "The OTP does not match the one sent to this phone", null);
        }
        otps.remove(phone);
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.fullname = arg(p, "fullname");
        u.email = arg(p, "email");
        u.phone = phone;
        u.password = arg(p, "password");
        users.put(u.id, u);
        usersByPhone.put(phone, u);
        return reply(1, "Registered", userInfo(u));
    }

    private Map<String, Object> signIn(User u, String password) {
        return u != null && u.password.equals(password)
                ? reply(1, "Welcome back", userInfo(u)) : reply(0, "Wrong phone number or password", null);
    }

    private Map<String, Object> userInfo(User u) {
        return map("user_id", u.id, "fullname", u.fullname, "email", u.email, "phone", u.phone, "wallet", String.valueOf(u.wallet));
    }

    private Map<String, Object> wallet(User user) {
        Integer bonus = pendingBonus.remove(user.id);
        if (bonus != null) {
            user.wallet += bonus;
            return reply(2, "You got " + bonus + " bonus coins: a friend joined with your link", String.valueOf(user.wallet));
        }
        return reply(1, "", String.valueOf(user.wallet));
    }

    /** A win adds the coins; the app sends their digits reversed. */
    private Map<String, Object> addCoins(User user, String coins, String type) {
        if ("win".equals(type)) {
            if (!coins.matches("\\d{1,6}")) {
                return reply(0, "Bad coins value", String.valueOf(user.wallet));
            }
            user.wallet += Integer.parseInt(new StringBuilder(coins).reverse().toString());
        }
        return reply(1, "win".equals(type) ? "Coins added" : "No coins this time", String.valueOf(user.wallet));
    }

    private Map<String, Object> referBonus(User user, User parent) {
        if (parent == null || parent == user) {
            return reply(0, "No bonus: the referrer is unknown or yourself", String.valueOf(user.wallet));
        }
        if (!referred.add(user.id)) {
            return reply(0, "The bonus for this user was already given", String.valueOf(user.wallet));
        }
        pendingBonus.merge(parent.id, REFER_BONUS, Integer::sum);
        return reply(1, REFER_BONUS + " bonus coins wait for " + parent.fullname, String.valueOf(user.wallet));
    }

    // --- catalogue ---

    private Product product(String id) {
        return catalogue.products.stream().filter(pr -> pr.id.equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> listItem(Product pr) {
        return map("id", pr.id, "name", pr.name, "img_url", url + "media/" + pr.images.get(0), "mrp", pr.mrp,
                "price", pr.price, "short_desc", gson.toJson(pr.info), "w_price", pr.price, "w_qty", "1",
                "attr", gson.toJson(pr.attr), "brand", pr.brand, "offpercent", offPercent(pr));
    }

    private static String offPercent(Product pr) {
        double mrp = Double.parseDouble(pr.mrp);
        return String.valueOf(Math.round((mrp - Double.parseDouble(pr.price)) * 100 / mrp));
    }

    private String imagesJson(Product pr) {
        return gson.toJson(pr.images.stream().map(image -> map("url", image)).toList());
    }

    private List<Map<String, Object>> listItems(Predicate<Product> which) {
        return catalogue.products.stream().filter(which).map(this::listItem).toList();
    }

    private Map<String, Object> products(String catid, boolean discounted) {
        List<Map<String, Object>> list = listItems(pr -> discounted
                ? Double.parseDouble(pr.price) < Double.parseDouble(pr.mrp) : pr.category.equals(catid));
        return list.isEmpty() ? reply(0, "No products here yet", null) : reply(1, "", map("productdetails", list));
    }

    private Map<String, Object> search(String term) {
        String t = term.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = listItems(pr -> !t.isEmpty() && pr.name.toLowerCase(Locale.ROOT).contains(t));
        return list.isEmpty() ? reply(0, "No products match \"" + term + "\"", null) : reply(1, "", list);
    }

    private Map<String, Object> productDetails(String id) {
        Product pr = product(id);
        if (pr == null) {
            return reply(0, "No such product", null);
        }
        List<Map<String, Object>> related = catalogue.products.stream()
                .filter(other -> other.category.equals(pr.category) && other != pr)
                .map(other -> map("id", other.id, "name", other.name, "img_url", imagesJson(other), "mrp", other.mrp,
                        "price", other.price, "rating", other.rating, "offpercentt", offPercent(other))).toList();
        Map<String, Object> reply = reply(1, "", map("id", pr.id, "name", pr.name, "fulldetail", pr.fulldetail,
                "short_desc", gson.toJson(pr.info), "mrp", pr.mrp, "price", pr.price, "offpercent", offPercent(pr),
                "attr", gson.toJson(pr.attr), "img_url", imagesJson(pr)));
        reply.put("related", related);
        return reply;
    }

    // --- wishlist and cart ---

    private Map<String, Object> wishlist(User user) {
        Set<String> ids = wishlists.getOrDefault(user.id, Set.of());
        List<Map<String, Object>> list = listItems(pr -> ids.contains(pr.id));
        return list.isEmpty() ? reply(0, "Your wishlist is empty", null) : reply(1, "", list);
    }

    private Map<String, Object> addToWishlist(User user, String prodId) {
        Product pr = product(prodId);
        if (pr == null) {
            return reply(0, "No such product", null);
        }
        wishlists.computeIfAbsent(user.id, k -> new LinkedHashSet<>()).add(pr.id);
        return reply(1, "Added to your wishlist", null);
    }

    /** Checks a chosen size or colour against the product's list ("" when the product has none). */
    static boolean fits(String choices, String chosen) {
        return choices.isEmpty() || Arrays.asList(choices.split("\\s*,\\s*")).contains(chosen);
    }

    private Map<String, Object> addToCart(User user, Map<String, String> p) {
        Product pr = product(arg(p, "prod_id"));
        if (pr == null) {
            return reply(0, "No such product", null);
        }
        String size = arg(p, "size"), color = arg(p, "color");
        if (!fits(pr.attr.size, size) || !fits(pr.attr.color, color)) {
            return reply(0, "Please choose a size and colour of this product", null);
        }
        int qty = arg(p, "qty").matches("\\d{1,3}") ? Integer.parseInt(arg(p, "qty")) : 0;
        if (qty < 1) {
            return reply(0, "Bad quantity", null);
        }
        Quote quote = quotes.get(openQuote.get(user.id)); // one open quote per user
        if (quote == null) {
            quote = new Quote();
            quote.id = String.valueOf(nextId++);
            quote.user = user;
            quotes.put(quote.id, quote);
            openQuote.put(user.id, quote.id);
        }
        Item item = quote.items.stream().filter(i -> i.product == pr && i.size.equals(size) && i.color.equals(color))
                .findFirst().orElse(null);
        if (item == null) {
            quote.items.add(item = new Item(pr, size, color));
        }
        item.qty += qty;
        int count = quote.items.stream().mapToInt(i -> i.qty).sum();
        return reply(1, "Added to cart", map("qoute_id", quote.id, "cart_count", count));
    }

    /** The user's own, non-empty quote, or null. */
    private Quote quote(User user, String id) {
        Quote q = quotes.get(id);
        return q != null && q.user == user && !q.items.isEmpty() ? q : null;
    }

    private Map<String, Object> cart(User user, String quoteId) {
        Quote q = quote(user, quoteId);
        if (q == null) {
            return reply(0, "Your cart is empty", null);
        }
        return reply(1, "", q.items.stream().map(i -> i.row("img_url", url + "media/" + i.product.images.get(0))).toList());
    }

    static double subtotal(Quote q) {
        return q.items.stream().mapToDouble(i -> Double.parseDouble(i.product.price) * i.qty).sum();
    }

    static double shipping(double subtotal) { return subtotal < FREE_SHIPPING_FROM ? SHIPPING_FEE : 0; }

    static double gst(double subtotal) { return Math.round(subtotal * GST_RATE * 100) / 100.0; }

    private static double orderTotal(Quote q) {
        double sub = subtotal(q);
        return sub + shipping(sub) + 2 * gst(sub);
    }

    private Map<String, Object> orderSummary(User user, String quoteId) {
        Quote q = quote(user, quoteId);
        if (q == null) {
            return reply(0, "Your cart is empty", null);
        }
        List<Map<String, Object>> items = q.items.stream().map(i -> i.row("cashon", i.product.cashon)).toList();
        double sub = subtotal(q);
        return reply(1, "", map("subtotal", money(sub), "shippingfee", money(shipping(sub)), "cgst", money(gst(sub)),
                "sgst", money(gst(sub)), "ordertotal", money(orderTotal(q)), "prod_details", items));
    }

    // --- addresses ---

    private Map<String, Object> addAddress(User user, Map<String, String> p) {
        for (String need : new String[] {"fullname", "address1", "city", "pincode", "phone"}) {
            if (arg(p, need).isEmpty()) {
                return reply(0, "Please fill in " + need, null);
            }
        }
        Map<String, String> address = new LinkedHashMap<>();
        address.put("address_id", String.valueOf(nextId++));
        for (String key : new String[] {"fullname", "email", "address1", "address2", "city", "state", "pincode", "phone"}) {
            address.put(key, arg(p, key));
        }
        addresses.computeIfAbsent(user.id, k -> new ArrayList<>()).add(address);
        defaultAddress.putIfAbsent(user.id, address.get("address_id"));
        return reply(1, "Address saved", null);
    }

    private Map<String, String> address(User user, String id) {
        return addresses.getOrDefault(user.id, List.of()).stream().filter(a -> a.get("address_id").equals(id))
                .findFirst().orElse(null);
    }

    private Map<String, Object> setDefaultAddress(User user, String id) {
        if (address(user, id) == null) {
            return reply(0, "No such address", null);
        }
        defaultAddress.put(user.id, id);
        return reply(1, "Default address changed", null);
    }

    // --- wallet coins and orders ---

    /** Coins pay for the price down to 1 rupee, on prices from WALLET_MIN_PRICE; nothing is taken yet. */
    private Map<String, Object> applyWallet(User user, String orderPrice) {
        double price = amount(orderPrice);
        if (user.wallet <= 0) {
            return reply(1, "Your wallet is empty: spin to win coins", null);
        }
        if (!(price >= WALLET_MIN_PRICE)) {
            return reply(3, "Wallet coins apply to orders of " + money(WALLET_MIN_PRICE) + " or more", null);
        }
        int coins = (int) Math.min(user.wallet, Math.floor(price) - 1);
        Map<String, Object> reply = reply(2, coins + " wallet coins applied", null);
        reply.put("wallatepply", money(coins));
        reply.put("newprice", money(price - coins));
        return reply;
    }

    private Map<String, Object> placeOrder(User user, Map<String, String> p) {
        Quote q = quote(user, arg(p, "qoute_id"));
        if (q == null) {
            return reply(0, "Your cart is empty", null);
        }
        if (address(user, arg(p, "address_id")) == null) {
            return reply(0, "Please choose a delivery address", null);
        }
        double coins = amount(arg(p, "walletcoins")), extra = amount(arg(p, "extraship"));
        if (!(coins >= 0 && coins <= user.wallet) || Double.isNaN(extra)) {
            return reply(0, "Your wallet does not hold these coins", null);
        }
        boolean cod = arg(p, "deliverymode").equals("cod");
        if (cod && q.items.stream().noneMatch(i -> "1".equals(i.product.cashon))) {
            return reply(0, "Cash on delivery is not available for this cart", null);
        }
        if (!cod && arg(p, "payment_id").isEmpty()) {
            return reply(0, "The order is not paid", null);
        }
        user.wallet -= (int) coins;
        String orderId = String.valueOf(nextId++);
        orders.computeIfAbsent(user.id, k -> new ArrayList<>()).add(map("order_id", orderId, "date",
                LocalDate.now().toString(), "total_price", money(orderTotal(q) + extra - (int) coins),
                "status", cod ? "Placed, cash on delivery" : "Placed, paid online"));
        quotes.remove(q.id);
        openQuote.remove(user.id);
        return reply(1, "Order placed", map("order_id", orderId));
    }

    // --- helpers ---

    static Map<String, Object> reply(int status, String msg, Object information) {
        return map("status", status, "msg", msg, "information", information); // information null when none
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String money(double value) { return String.format(Locale.US, "%,.2f", value); } // "1,250.00"

    /** An amount as the app sends it ("1,250.00", "1250", "" for none), NaN when it is not a number. */
    static double amount(String text) {
        try {
            return text.isBlank() ? 0 : Double.parseDouble(text.replace(",", "").trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
