/*
 * Server stand-in, part of stubs/server: the endpoints for referrals, rewards, bank cards, trade password, withdrawals.
 * Each user's data (Store.User.data):
 *  "makemoney.inviter"     the phone of the user who referred this one;
 *  "makemoney.referrals"   the phones this user referred (level one), oldest first; their referrals are level two;
 *  "makemoney.rewards"     rewards earned, each a Reward (from whom, level "one"/"two", amount);
 *  "makemoney.balance"     the withdrawable money, a string with two decimals;
 *  "makemoney.bankCards"   the bound cards as the app sees them, maps of id, openBank, cardNo (its last four
 *                          digits), cardType, dfBkUrl (bank logo), logoBgUrl (card background);
 *  "makemoney.cards"       each bound or pending card's full details (Card), by id;
 *  "makemoney.payPassword" the trade password's digest as the app sends it (SHA-512, lower-case hex);
 *  "makemoney.payPwdProof" set by a verified RESET_PAYPWD_CODE sms or the right old trade password; setPayPwd,
 *                          whose request carries no proof of its own, needs it and spends it;
 *  "makemoney.orders"      withdrawals (Order), newest first.
 * withdrawApplayInfo, userInfo and checkPayPwdExists, which the app calls right after login, are answered by
 * AccountEndpoints from the same keys. The app sends no referrer when a user registers, so referrals, rewards
 * and the bank's answer on a withdrawal come from the back office: refer, reward, payout.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MakeMoneyEndpoints {

    static final String RESET_PAYPWD = "RESET_PAYPWD_CODE";
    static final String BIND_CARD = "BINDING_BANKCARD_CODE";

    /** A bank the app can bind a card of; its logo and card background are served as solid images. */
    static final class Bank {
        final String id;
        final String name;
        final String code;
        final int color;

        Bank(String id, String name, String code, int color) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.color = color;
        }
    }

    /** A card a user has sent; bound once the sms sent to its phone is verified. */
    static final class Card {
        final String id;
        final Bank bank;
        final String cardNo;
        final String holder;
        final String certNo;
        final String phone;
        boolean bound;

        Card(String id, Bank bank, String cardNo, String holder, String certNo, String phone) {
            this.id = id;
            this.bank = bank;
            this.cardNo = cardNo;
            this.holder = holder;
            this.certNo = certNo;
            this.phone = phone;
        }
    }

    /** A reward paid to a user for what one of the users they referred (level one) or those referred (two) did. */
    static final class Reward {
        final String from;
        final String level;
        final BigDecimal amount;

        Reward(String from, String level, BigDecimal amount) {
            this.from = from;
            this.level = level;
            this.amount = amount;
        }
    }

    /** A withdrawal: amount = remitAmount + fee + serviceAmount (no fees are charged); its fund flows. */
    static final class Order {
        final String orderNo;
        final BigDecimal amount;
        final BigDecimal fee = BigDecimal.ZERO.setScale(2);
        final BigDecimal serviceAmount = BigDecimal.ZERO.setScale(2);
        String status = "PROCESSING";
        final List<Map<String, Object>> flows = new ArrayList<Map<String, Object>>();

        Order(String orderNo, BigDecimal amount) {
            this.orderNo = orderNo;
            this.amount = amount;
        }

        BigDecimal remitAmount() {
            return amount.subtract(fee).subtract(serviceAmount);
        }

        void flow(BigDecimal amount, String tradeType) {
            Map<String, Object> flow = new LinkedHashMap<String, Object>();
            flow.put("amount", amount.doubleValue());
            flow.put("tradeType", tradeType);
            flow.put("orderNo", orderNo);
            flow.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            flows.add(0, flow);
        }
    }

    private final Map<String, Bank> banks = new LinkedHashMap<String, Bank>();
    /** The service each phone's last sms code was sent for. */
    private final Map<String, String> smsServices = new HashMap<String, String>();
    /** Who made each withdrawal: queryAllWithdraw names the order and a token, but no user. */
    private final Map<String, Store.User> orderOwners = new HashMap<String, Store.User>();
    private int lastId;

    private MakeMoneyEndpoints() {
        bank("1", "中国工商银行", "ICBC", 0xC7000B);
        bank("2", "中国建设银行", "CCB", 0x0066B3);
        bank("3", "中国农业银行", "ABC", 0x009A74);
        bank("4", "中国银行", "BOC", 0xA71E32);
        bank("5", "招商银行", "CMB", 0xD7000F);
        bank("6", "交通银行", "BOCOM", 0x1D3F7B);
        bank("7", "中国邮政储蓄银行", "PSBC", 0x007A3D);
        bank("8", "兴业银行", "CIB", 0x004A97);
    }

    private void bank(String id, String name, String code, int color) {
        banks.put(id, new Bank(id, name, code, color));
    }

    static void register(StubServer server) {
        final MakeMoneyEndpoints mm = new MakeMoneyEndpoints();
        for (final Bank bank : mm.banks.values()) {
            server.on("h5/bank/" + bank.code + ".png", call -> Call.png(bank.color, 96, 96));
            server.on("h5/bank/" + bank.code + "_bg.png", call -> Call.png(bank.color, 640, 280));
        }
        server.on("h5/invite.html", call -> "<html><head><meta charset=\"utf-8\"><title>邀请注册</title></head><body>"
                + "<h3>您的好友" + mask(call.get("inviter")) + "邀请您注册</h3><p>下载应用并用手机号注册，即可成为TA的徒弟。</p></body></html>");

        server.on("queryRewardInfo", call -> {
            Store.User user = call.user();
            List<String> one = referrals(user);
            List<String> two = levelTwo(call.store(), user);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("oneUserCount", String.valueOf(one.size()));
            data.put("twoUserCount", String.valueOf(two.size()));
            data.put("oneLevelCount", String.valueOf(one.size()));
            data.put("oneLevelAmount", money(rewarded(user, "one", null)));
            data.put("twoLevelCount", String.valueOf(two.size()));
            data.put("twoLevelAmount", money(rewarded(user, "two", null)));
            return Call.ok(data);
        });
        server.on("getAccountBlance", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("balance", money(balance(call.user())));
            return Call.ok(data);
        });
        server.on("queryRewardDetailInfo", call -> {
            Store.User user = call.user();
            String level = "one".equals(call.get("level")) ? "one" : "two";
            List<String> invitees = new ArrayList<String>("one".equals(level) ? referrals(user) : levelTwo(call.store(), user));
            Collections.reverse(invitees);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String phone : invitees) {
                Store.User invitee = call.store().user(phone);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("realName", invitee.realName);
                row.put("amount", money(rewarded(user, level, phone)));
                row.put("userName", mask(phone));
                rows.add(row);
            }
            Map<String, Object> data = page(rows, call.get("currentPage"), call.get("pageSize"));
            data.put("totalAmount", money(rewarded(user, level, null)));
            return Call.ok(data);
        });

        server.on("bankCardList", call -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Bank bank : mm.banks.values()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", bank.id);
                item.put("name", bank.name);
                item.put("logoUrl", call.base() + "h5/bank/" + bank.code + ".png");
                list.add(item);
            }
            return Call.ok(list);
        });
        server.on("bindBankCard", call -> {
            Store.User user = call.user();
            Bank bank = mm.banks.get(call.get("bankId"));
            String cardNo = call.get("bankCardNo");
            String holder = call.get("payerName");
            String certNo = call.get("certNo");
            String phone = call.get("payerMobNo");
            if (bank == null) {
                return Call.fail("2201", "请选择开户银行");
            }
            if (!isCardNo(cardNo)) {
                return Call.fail("2202", "银行卡号有误");
            }
            if (holder == null || holder.isEmpty() || certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
                return Call.fail("2203", "持卡人信息有误");
            }
            if (user.realName != null && !user.realName.equals(holder) || user.idCard != null && !user.idCard.equalsIgnoreCase(certNo)) {
                return Call.fail("2204", "请绑定本人的银行卡");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Call.fail("2205", "预留手机号有误");
            }
            Map<String, Card> cards = cards(user);
            for (Iterator<Card> it = cards.values().iterator(); it.hasNext(); ) {
                Card card = it.next();
                if (!card.bound) {
                    it.remove();
                } else if (card.cardNo.equals(cardNo)) {
                    return Call.fail("2206", "该银行卡已绑定");
                }
            }
            Card card = new Card(String.valueOf(++mm.lastId), bank, cardNo, holder, certNo, phone);
            cards.put(card.id, card);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", card.id);
            return Call.ok(data);
        });
        server.on("sendSmsCode", call -> {
            Store.User user = call.user();
            String phone = call.get("phone");
            String service = call.get("serviceCode");
            if (RESET_PAYPWD.equals(service)) {
                if (!user.phone.equals(phone)) {
                    return Call.fail("2301", "手机号与登录账号不符");
                }
            } else if (BIND_CARD.equals(service)) {
                if (pendingCard(user, phone) == null) {
                    return Call.fail("2302", "请先提交银行卡信息");
                }
            } else {
                return Call.fail("2303", "不支持的验证码类型");
            }
            call.store().sendSms(phone);
            mm.smsServices.put(phone, service);
            return AccountEndpoints.ok("验证码已发送");
        });
        server.on("checkSmsCode", call -> {
            Store.User user = call.user();
            String phone = call.get("phone");
            if (!mm.checkSms(call.store(), phone, call.get("serviceCode"), call.get("smsCode"))) {
                return Call.fail("2001", "验证码错误");
            }
            if (RESET_PAYPWD.equals(call.get("serviceCode")) && user.phone.equals(phone)) {
                user.data.put("makemoney.payPwdProof", Boolean.TRUE);
            }
            return AccountEndpoints.ok("验证成功");
        });
        server.on("bindCardcheckSms", call -> {
            Store.User user = call.user();
            Card card = cards(user).get(call.get("userBankId"));
            if (card == null || card.bound || !card.phone.equals(call.get("payerMobNo"))) {
                return Call.fail("2207", "绑卡信息已失效，请重新绑卡");
            }
            if (!BIND_CARD.equals(call.get("serviceCode"))
                    || !mm.checkSms(call.store(), card.phone, BIND_CARD, call.get("verifyCode"))) {
                return Call.fail("2001", "验证码错误");
            }
            card.bound = true;
            Map<String, Object> view = new LinkedHashMap<String, Object>();
            view.put("id", card.id);
            view.put("openBank", card.bank.name);
            view.put("cardNo", card.cardNo.substring(card.cardNo.length() - 4));
            view.put("cardType", "DEBITCARD");
            view.put("dfBkUrl", call.base() + "h5/bank/" + card.bank.code + ".png");
            view.put("logoBgUrl", call.base() + "h5/bank/" + card.bank.code + "_bg.png");
            bankCards(user).add(view);
            return AccountEndpoints.ok("银行卡绑定成功");
        });
        server.on("queryAllBankCard", call -> Call.ok(bankCards(call.user())));
        server.on("checkBankcard", call -> {
            Store.User user = call.user();
            for (Card card : cards(user).values()) {
                if (card.bound && card.cardNo.equals(call.get("cardNo")) && card.holder.equals(call.get("realName"))) {
                    return AccountEndpoints.ok("验证成功");
                }
            }
            return Call.fail("2208", "银行卡信息不匹配");
        });
        server.on("unBindCard", call -> {
            Store.User user = call.user();
            Map<String, Object> wrong = wrongPayPassword(user, call.get("payPassword"));
            if (wrong != null) {
                return wrong;
            }
            Map<String, Object> card = bankCard(user, call.get("userBankId"));
            if (card == null) {
                return Call.fail("2209", "银行卡不存在");
            }
            bankCards(user).remove(card);
            cards(user).remove(card.get("id"));
            return AccountEndpoints.ok("银行卡已解绑");
        });

        server.on("checkPayPwd", call -> {
            Store.User user = call.user();
            Map<String, Object> wrong = wrongPayPassword(user, call.get("payPassword"));
            if (wrong != null) {
                return wrong;
            }
            user.data.put("makemoney.payPwdProof", Boolean.TRUE);
            return AccountEndpoints.ok("验证成功");
        });
        server.on("setPayPwd", call -> {
            Store.User user = call.user();
            String digest = call.get("payPassword");
            if (digest == null || !digest.matches("[0-9a-f]{128}")) {
                return Call.fail("2104", "交易密码格式有误");
            }
            if (user.data.remove("makemoney.payPwdProof") == null) {
                return Call.fail("2103", "请先完成身份验证");
            }
            user.data.put("makemoney.payPassword", digest);
            return AccountEndpoints.ok("交易密码设置成功");
        });

        server.on("withdrawApplay", call -> {
            Store.User user = call.user();
            Map<String, Object> wrong = wrongPayPassword(user, call.get("payPassword"));
            if (wrong != null) {
                return wrong;
            }
            Map<String, Object> card = bankCard(user, call.get("userBankId"));
            if (card == null) {
                return Call.fail("2209", "银行卡不存在");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.get("amount"));
            } catch (RuntimeException e) {
                amount = null;
            }
            if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
                return Call.fail("2401", "提现金额有误");
            }
            BigDecimal balance = balance(user);
            if (amount.compareTo(balance) > 0) {
                return Call.fail("2402", "提现金额超过可提现余额");
            }
            Order order = new Order("W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", ++mm.lastId), amount.setScale(2));
            order.flow(order.amount, "提现申请");
            orders(user).add(0, order);
            mm.orderOwners.put(order.orderNo, user);
            user.data.put("makemoney.balance", money(balance.subtract(amount)));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("bankName", card.get("openBank"));
            data.put("cardNo", "尾号" + card.get("cardNo"));
            data.put("amount", money(order.amount));
            data.put("dfBkUrl", card.get("dfBkUrl"));
            Map<String, Object> reply = Call.ok(data);
            reply.put("msg", "提现申请已提交");
            return reply;
        });
        server.on("queryAllDpay", call -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Order order : orders(call.user())) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("amount", money(order.amount));
                row.put("remitAmount", money(order.remitAmount()));
                row.put("fee", money(order.fee));
                row.put("serviceAmount", money(order.serviceAmount));
                row.put("orderNo", order.orderNo);
                row.put("status", order.status);
                rows.add(row);
            }
            return Call.ok(page(rows, call.get("currentPage"), call.get("pageSize")));
        });
        server.on("queryAllWithdraw", call -> {
            Store.User user = mm.orderOwners.get(call.get("orderNo"));
            if (user == null) {
                return Call.fail("2403", "订单不存在");
            }
            if (user.token == null || !user.token.equals(call.get("token"))) {
                throw new Call.StaleLogin();
            }
            Order order = order(user, call.get("orderNo"));
            return Call.ok(page(new ArrayList<Map<String, Object>>(order.flows), call.get("currentPage"), call.get("pageSize")));
        });
    }

    /** Back office: records that inviter referred invitee (both registered, invitee by no one yet). */
    public static void refer(StubServer server, String inviter, String invitee) {
        synchronized (server) {
            Store.User from = server.store().user(inviter);
            Store.User to = server.store().user(invitee);
            if (from == null || to == null || from == to || to.data.containsKey("makemoney.inviter")) {
                throw new IllegalArgumentException("cannot refer " + invitee + " to " + inviter);
            }
            to.data.put("makemoney.inviter", inviter);
            referrals(from).add(invitee);
        }
    }

    /**
     * Back office: pays the rewards that what invitee did earns: oneLevel to the user who referred invitee,
     * twoLevel to the user who referred that one (if any); each goes to the earner's balance.
     */
    public static void reward(StubServer server, String invitee, String oneLevel, String twoLevel) {
        synchronized (server) {
            Store.User one = inviter(server.store(), server.store().user(invitee));
            if (one == null) {
                throw new IllegalArgumentException(invitee + " was referred by no one");
            }
            pay(one, new Reward(invitee, "one", new BigDecimal(oneLevel)));
            Store.User two = inviter(server.store(), one);
            if (two != null) {
                pay(two, new Reward(invitee, "two", new BigDecimal(twoLevel)));
            }
        }
    }

    /** Back office: the bank's answer on a withdrawal: paid, or failed and its amount goes back to the balance. */
    public static void payout(StubServer server, String phone, String orderNo, boolean paid) {
        synchronized (server) {
            Store.User user = server.store().user(phone);
            Order order = user == null ? null : order(user, orderNo);
            if (order == null || !"PROCESSING".equals(order.status)) {
                throw new IllegalArgumentException("no open withdrawal " + orderNo);
            }
            order.status = paid ? "SUCCESS" : "FAIL";
            if (paid) {
                order.flow(order.remitAmount(), "提现到账");
            } else {
                order.flow(order.amount, "提现退回");
                user.data.put("makemoney.balance", money(balance(user).add(order.amount)));
            }
        }
    }

    private static void pay(Store.User user, Reward reward) {
        rewards(user).add(reward);
        user.data.put("makemoney.balance", money(balance(user).add(reward.amount)));
    }

    private static Store.User inviter(Store store, Store.User user) {
        return user == null ? null : store.user((String) user.data.get("makemoney.inviter"));
    }

    private boolean checkSms(Store store, String phone, String service, String code) {
        return service != null && service.equals(smsServices.get(phone)) && store.checkSms(phone, code);
    }

    /** A "2101"/"2102" reply when the user has no trade password or the digest is not it, else null. */
    private static Map<String, Object> wrongPayPassword(Store.User user, String digest) {
        Object stored = user.data.get("makemoney.payPassword");
        if (stored == null) {
            return Call.fail("2101", "未设置交易密码");
        }
        return stored.equals(digest) ? null : Call.fail("2102", "交易密码错误");
    }

    /** One page (from 1) of the rows, with totalResult and totalPage. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, String currentPage, String pageSize) {
        int page = currentPage == null ? 1 : Math.max(1, Integer.parseInt(currentPage));
        int size = pageSize == null ? 10 : Math.max(1, Integer.parseInt(pageSize));
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("totalResult", rows.size());
        data.put("totalPage", (rows.size() + size - 1) / size);
        data.put("result", new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size))));
        return data;
    }

    /** The users the user's referrals referred, in their order. */
    private static List<String> levelTwo(Store store, Store.User user) {
        List<String> two = new ArrayList<String>();
        for (String phone : referrals(user)) {
            two.addAll(referrals(store.user(phone)));
        }
        return two;
    }

    /** The rewards the user earned at the level, from one user (or from all when from is null). */
    private static BigDecimal rewarded(Store.User user, String level, String from) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Reward reward : rewards(user)) {
            if (reward.level.equals(level) && (from == null || from.equals(reward.from))) {
                sum = sum.add(reward.amount);
            }
        }
        return sum;
    }

    private static BigDecimal balance(Store.User user) {
        Object balance = user.data.get("makemoney.balance");
        return balance == null ? BigDecimal.ZERO : new BigDecimal(balance.toString());
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 138****1234 */
    private static String mask(String phone) {
        return phone == null || phone.length() < 11 ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 16 to 19 digits whose last is the Luhn check digit. */
    private static boolean isCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }


    private static Card pendingCard(Store.User user, String phone) {
        for (Card card : cards(user).values()) {
            if (!card.bound && card.phone.equals(phone)) {
                return card;
            }
        }
        return null;
    }

    private static Map<String, Object> bankCard(Store.User user, String id) {
        for (Map<String, Object> card : bankCards(user)) {
            if (String.valueOf(card.get("id")).equals(id)) {
                return card;
            }
        }
        return null;
    }

    private static Order order(Store.User user, String orderNo) {
        for (Order order : orders(user)) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** The bound cards as the app sees them (a list others may have put there as it is, so kept as a copy). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> bankCards(Store.User user) {
        Object cards = user.data.get("makemoney.bankCards");
        List<Map<String, Object>> list = cards instanceof List
                ? new ArrayList<Map<String, Object>>((List<Map<String, Object>>) cards) : new ArrayList<Map<String, Object>>();
        user.data.put("makemoney.bankCards", list);
        return list;
    }

    private static Map<String, Card> cards(Store.User user) {
        return user.value("makemoney.cards", new LinkedHashMap<String, Card>());
    }

    private static List<String> referrals(Store.User user) {
        return user.value("makemoney.referrals", new ArrayList<String>());
    }

    private static List<Reward> rewards(Store.User user) {
        return user.value("makemoney.rewards", new ArrayList<Reward>());
    }

    private static List<Order> orders(Store.User user) {
        return user.value("makemoney.orders", new ArrayList<Order>());
    }
}
