/*
 * Server stand-in, part of stubs/server: the endpoints for banners, messages, hot credit cards, user guide, product page.
 * Home_GetAdvertiseByType: the active banners of the type asked for, each with its image and H5 link.
 * Messages: public notices for everyone and each user's own messages (user data "home.messages", a
 * List<Message>; sendMessage adds one), newest first, paged by pushTime (the reply's timestamp is the
 * cursor of the next page). A user's read state: Message.read, and the ids of the notices read
 * (user data "home.readNotices"). Home_NewMessageNum counts the user's unread own messages;
 * Home_IssreadServlet marks one read. Logged out (no token) one has no messages of one's own; a
 * token that is not the user's is answered "1002".
 * getHomePageHotCreditCard / getCreditCardTheme: the promoted cards and the card themes, with their
 * H5 pages under h5/ (channel, theme lists, card detail and apply, which counts the application).
 * Home_UserGuide: by the user's newest loan of the product past filling in (the loan store Loans),
 * whether they may apply (Nothing) or go to My loans (MyLoanRedirect / MyLoanSign) or repayment
 * (MyRepayRedirect). Home_ProdectDetailApplyInfo is LoanEndpoints'.
 * Product pages (H5_UrlServer + stuProductUrl / workProductUrl): amounts and terms as links
 * "click1@@<amount>@@<monthly>" and "click2@@<term>@@<monthly>", and getTotal(rate, amount, term).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeEndpoints {

    /** Messages per page of the message centre. */
    static final int PAGE_SIZE = 10;

    /** A banner, in the shape RespDataAdvertiseModel reads (URLs relative to the server). */
    public static final class Banner {
        public String id;
        public String description;
        public String imagesUrl;
        public String linkUrl;
        public String indexNo;
        public String advertiseType;
        /** "1" shown, "0" taken down. */
        public String status;
        public String createTime;
    }

    /** A public notice or a user's message. */
    public static final class Message {
        final String id;
        final String title;
        final String content;
        final long pushTime;
        boolean read;

        Message(String id, String title, String content, long pushTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.pushTime = pushTime;
        }
    }

    /** A promoted credit card, in the shape RespHotCreditCardListModel reads, and its theme. */
    public static final class Card {
        String agencyId;
        String cardId;
        String cardName;
        String cardDesc;
        String cardImg;
        String cardDetailUrl;
        String cardApplyUrl;
        String applyCount;
        String cardLabel;
        transient String themeId;
    }

    private static final Map<StubServer, HomeEndpoints> HOMES = new WeakHashMap<StubServer, HomeEndpoints>();

    /** The banners of every type, in the order they were put up. */
    public final List<Banner> banners = new CopyOnWriteArrayList<Banner>();
    public final List<Message> notices = new CopyOnWriteArrayList<Message>();
    public final List<Card> cards = new CopyOnWriteArrayList<Card>();
    /** Theme id -> {title, content}. */
    private final Map<String, String[]> themes = new LinkedHashMap<String, String[]>();
    private long lastPushTime;
    private int lastMessageId;

    private HomeEndpoints() {
        banner("学生贷 轻松上学", "2", "b_stu");
        banner("工薪贷 最高3万", "1", "b_work");
        banner("信用卡频道 在线办卡", "3", "b_card");
        notice("平台上线公告", "欢迎使用在线借款服务，学生贷、工薪贷均可在线申请。");
        notice("系统维护通知", "本周日凌晨 2:00-4:00 系统维护，期间暂停借款申请。");
        themes.put("1", new String[] {"新手办卡", "首卡易批"});
        themes.put("2", new String[] {"网购达人", "返现优惠"});
        themes.put("3", new String[] {"有车一族", "加油返现"});
        themes.put("4", new String[] {"超高额度", "额度无忧"});
        themes.put("5", new String[] {"商旅出行", "里程积分"});
        card("CMB", "1001", "招商银行YOUNG卡", "年轻人的第一张信用卡，刷卡积分兑好礼", "新手推荐", 12580, "1");
        card("CITIC", "1002", "中信银行颜卡", "多种卡面自由选，新户首刷有礼", "热门", 9860, "2");
        card("CGB", "1003", "广发银行车主卡", "加油享返现，道路救援免费", "车主专享", 6420, "3");
        card("SPDB", "1004", "浦发银行白金卡", "高额度，机场贵宾厅免费", "高额度", 5310, "4");
        card("CEB", "1005", "光大银行航空联名卡", "消费累积航空里程", "商旅", 3210, "5");
    }

    /** The home data of this server (banners, notices, cards), made on first use. */
    public static synchronized HomeEndpoints of(StubServer server) {
        HomeEndpoints home = HOMES.get(server);
        if (home == null) {
            home = new HomeEndpoints();
            HOMES.put(server, home);
        }
        return home;
    }

    /** Registers (again) the home endpoints on the server; its home data is kept. */
    public static void register(StubServer server) {
        final HomeEndpoints home = of(server);
        server.on("Home_GetAdvertiseByType", call -> {
            List<Banner> shown = new ArrayList<Banner>();
            for (Banner banner : home.banners) {
                if (banner.advertiseType.equals(call.get("advertiseType")) && "1".equals(banner.status)) {
                    shown.add(absolute(call, banner));
                }
            }
            return Call.ok(shown);
        });
        server.on("Home_NewMessageNum", call -> {
            int unread = 0;
            for (Message message : home.messages(loggedIn(call))) {
                if (!message.read) {
                    unread++;
                }
            }
            return Call.ok(String.valueOf(unread));
        });
        server.on("Home_MoreMessagePublic", call -> {
            Store.User user = call.store().session(call.get("userName"), call.get("token"));
            Set<String> read = user == null ? Collections.<String>emptySet() : readNotices(user);
            return page(home.notices, call.get("timestamp"), read);
        });
        server.on("Home_MoreMessageUser", call -> page(home.messages(loggedIn(call)), call.get("timestamp"), null));
        server.on("Home_IssreadServlet", call -> {
            Store.User user = call.user();
            String id = call.get("msgId");
            for (Message message : home.messages(user)) {
                if (message.id.equals(id)) {
                    message.read = true;
                    return Call.ok(null);
                }
            }
            for (Message notice : home.notices) {
                if (notice.id.equals(id)) {
                    readNotices(user).add(id);
                    return Call.ok(null);
                }
            }
            return Call.fail("3001", "消息不存在");
        });
        server.on("Home_UserGuide", call -> {
            Store.User user = call.user();
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("operType", "Nothing");
            data.put("operStep", "1");
            data.put("operMsg", "");
            for (Loans.Loan loan : Loans.of(call.store()).list(user)) {
                String[] guide = loan.productNo.equals(call.get("productNo")) ? loan.guide() : null;
                if (guide != null) {
                    data.put("operType", guide[0]);
                    data.put("operStep", "");
                    data.put("operMsg", guide[1]);
                    break;
                }
            }
            return Call.ok(data);
        });
        server.on("getHomePageHotCreditCard", call -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("homeHotCardLinkUrl", call.base() + "h5/creditcard_more");
            data.put("hotList", home.cardsOf(call, null));
            return Call.ok(data);
        });
        server.on("getCreditCardTheme", call -> {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Map.Entry<String, String[]> theme : home.themes.entrySet()) {
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("themeId", theme.getKey());
                item.put("title", theme.getValue()[0]);
                item.put("content", theme.getValue()[1]);
                item.put("imgPath", call.base() + "h5/img/theme_" + theme.getKey() + ".png");
                item.put("clickUrl", call.base() + "h5/creditcard_theme");
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("creditChannelOpenUrl", call.base() + "h5/creditcard_channel");
            data.put("themes", list);
            return Call.ok(data);
        });
        registerPages(server, home);
    }

    /** The credit-card and product pages under h5/, and the images the replies name. */
    private static void registerPages(StubServer server, final HomeEndpoints home) {
        Endpoint channel = call -> home.cardPage(call, "信用卡频道", null);
        server.on("h5/creditUrl", channel);
        server.on("h5/creditcard_channel", channel);
        server.on("h5/creditcard_more", call -> home.cardPage(call, "热门信用卡", null));
        Endpoint theme = call -> {
            String[] named = home.themes.get(call.get("themeId"));
            return named == null ? new Call.Raw(404, "no such theme".getBytes(StandardCharsets.UTF_8), "text/plain")
                    : home.cardPage(call, named[0], call.get("themeId"));
        };
        server.on("h5/themeCardUrl", theme);
        server.on("h5/creditcard_theme", theme);
        server.on("h5/creditcard_detail", call -> {
            Card card = home.card(call.get("cardId"));
            if (card == null) {
                return new Call.Raw(404, "no such card".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            return Call.html(card.cardName, "<p>" + card.cardDesc + "</p><p>" + card.applyCount + "人已申请</p><p><a href=\"creditcard_apply?cardId="
                    + card.cardId + "&userName=" + nonNull(call.get("userName")) + "\">立即申请</a></p>");
        });
        server.on("h5/creditcard_apply", call -> {
            Card card = home.card(call.get("cardId"));
            if (card == null) {
                return new Call.Raw(404, "no such card".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            synchronized (home) {
                card.applyCount = String.valueOf(Integer.parseInt(card.applyCount) + 1);
            }
            return Call.html(card.cardName, "<p>申请已提交，银行将在3个工作日内与您联系。</p>");
        });
        for (final Banner banner : home.banners) {
            server.on(banner.linkUrl, call -> Call.html(banner.description, "<p>" + banner.description + "</p>"));
        }
        server.on("h5/stuProductUrl", call -> productPage("学生贷", Loans.STUDENT_RATE, new int[] {1500, 3000, 5000, 8000}, 5000,
                new int[] {1, 2, 3, 4, 5, 6, 12}, 6));
        server.on("h5/workProductUrl", call -> productPage("工薪贷", Loans.WORK_RATE, new int[] {3000, 5000, 10000, 20000, 30000}, 20000,
                new int[] {6, 9, 12}, 6));
        server.on("h5/shareStudentUrl", call -> Call.html("学生贷", "<p>大学生专属借款，最高8000元，在线申请。</p>"));
        server.on("h5/shareWorkUrl", call -> Call.html("工薪贷", "<p>工薪族专属借款，最高3万元，在线申请。</p>"));
        int[] colors = {0xE85F72, 0x3C85FF, 0x2BB673, 0xF5A623, 0x8E6FD8};
        for (int i = 0; i < home.banners.size(); i++) {
            server.on(home.banners.get(i).imagesUrl, image(colors[i % colors.length], 720, 300));
        }
        for (int i = 0; i < home.cards.size(); i++) {
            server.on(home.cards.get(i).cardImg, image(colors[i % colors.length], 160, 100));
        }
        for (String id : home.themes.keySet()) {
            server.on("h5/img/theme_" + id + ".png", image(colors[(Integer.parseInt(id) - 1) % colors.length], 96, 96));
        }
    }

    /** Adds a message for the user (unread) and returns it. */
    public static Message sendMessage(StubServer server, Store.User user, String title, String content) {
        HomeEndpoints home = of(server);
        List<Message> messages = home.messages(user);
        Message message = new Message(home.nextId("M"), title, content, home.nextPushTime());
        messages.add(message);
        return message;
    }

    /** Publishes a notice to everyone and returns it. */
    public Message notice(String title, String content) {
        Message notice = new Message(nextId("N"), title, content, nextPushTime());
        notices.add(notice);
        return notice;
    }

    /**
     * The user the call names; null when it carries no token (logged out: no messages of one's
     * own); "1002" when the token is not the user's (stale login).
     */
    private static Store.User loggedIn(Call call) throws Call.StaleLogin {
        String token = call.get("token");
        return token == null || token.isEmpty() ? null : call.user();
    }

    /** The user's own messages (none when logged out); a new user's list starts with a welcome message. */
    @SuppressWarnings("unchecked")
    List<Message> messages(Store.User user) {
        if (user == null) {
            return Collections.emptyList();
        }
        synchronized (user) {
            Object list = user.data.get("home.messages");
            if (list == null) {
                list = new CopyOnWriteArrayList<Message>();
                user.data.put("home.messages", list);
                ((List<Message>) list).add(new Message(nextId("M"), "欢迎注册", "感谢您的注册，完善资料即可申请借款。", nextPushTime()));
            }
            return (List<Message>) list;
        }
    }

    private static Set<String> readNotices(Store.User user) {
        return user.value("home.readNotices", new HashSet<String>());
    }

    /**
     * One page of messages, newest first, older than the cursor (a pushTime; "" for the newest).
     * isRead comes from the message, or from readNotices when it is given.
     */
    private static Map<String, Object> page(List<Message> all, String cursor, Set<String> readNotices) {
        List<Message> sorted = new ArrayList<Message>(all);
        Collections.sort(sorted, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(b.pushTime, a.pushTime);
            }
        });
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        String next = cursor == null ? "" : cursor;
        for (Message message : sorted) {
            if (message.pushTime < before && data.size() < PAGE_SIZE) {
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("id", message.id);
                item.put("title", message.title);
                item.put("content", message.content);
                item.put("pushTime", String.valueOf(message.pushTime));
                boolean read = readNotices == null ? message.read : readNotices.contains(message.id);
                item.put("isRead", read ? "Y" : "N");
                data.add(item);
                next = String.valueOf(message.pushTime);
            }
        }
        Map<String, Object> reply = Call.ok(data);
        reply.put("timestamp", next);
        return reply;
    }

    /** Now, in ms, and later than any message before (the paging cursor needs distinct times). */
    private synchronized long nextPushTime() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        return lastPushTime;
    }

    private synchronized String nextId(String prefix) {
        return prefix + (++lastMessageId);
    }

    private void banner(String description, String indexNo, String page) {
        Banner banner = new Banner();
        banner.id = String.valueOf(banners.size() + 1);
        banner.description = description;
        banner.imagesUrl = "h5/img/banner_" + banner.id + ".png";
        banner.linkUrl = "h5/" + page;
        banner.indexNo = indexNo;
        banner.advertiseType = "HOME_PAGE";
        banner.status = "1";
        banner.createTime = "2016-06-01 10:00:00";
        banners.add(banner);
    }

    private void card(String agencyId, String cardId, String name, String desc, String label, int applyCount, String themeId) {
        Card card = new Card();
        card.agencyId = agencyId;
        card.cardId = cardId;
        card.cardName = name;
        card.cardDesc = desc;
        card.cardLabel = label;
        card.applyCount = String.valueOf(applyCount);
        card.cardImg = "h5/img/card_" + cardId + ".png";
        card.cardDetailUrl = "h5/creditcard_detail";
        card.cardApplyUrl = "h5/creditcard_apply";
        card.themeId = themeId;
        cards.add(card);
    }

    private Card card(String cardId) {
        for (Card card : cards) {
            if (card.cardId.equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    /** The cards of a theme (all for null), with absolute URLs. */
    private List<Card> cardsOf(Call call, String themeId) {
        List<Card> list = new ArrayList<Card>();
        for (Card card : cards) {
            if (themeId == null || themeId.equals(card.themeId)) {
                Card copy = new Card();
                copy.agencyId = card.agencyId;
                copy.cardId = card.cardId;
                copy.cardName = card.cardName;
                copy.cardDesc = card.cardDesc;
                copy.cardLabel = card.cardLabel;
                copy.applyCount = card.applyCount;
                copy.cardImg = call.base() + card.cardImg;
                copy.cardDetailUrl = call.base() + card.cardDetailUrl;
                copy.cardApplyUrl = call.base() + card.cardApplyUrl;
                list.add(copy);
            }
        }
        return list;
    }

    /** A page listing cards (of a theme, or all), each linking to its detail page. */
    private String cardPage(Call call, String title, String themeId) {
        StringBuilder body = new StringBuilder("<ul>");
        for (Card card : cardsOf(call, themeId)) {
            body.append("<li><a href=\"creditcard_detail?bankId=").append(card.agencyId).append("&cardId=").append(card.cardId)
                    .append("&userName=").append(nonNull(call.get("userName"))).append("\">").append(card.cardName)
                    .append("</a> ").append(card.cardDesc).append(" ").append(card.applyCount).append("人已申请</li>");
        }
        return Call.html(title, body.append("</ul>").toString());
    }

    private static Banner absolute(Call call, Banner banner) {
        Banner copy = new Banner();
        copy.id = banner.id;
        copy.description = banner.description;
        copy.imagesUrl = call.base() + banner.imagesUrl;
        copy.linkUrl = call.base() + banner.linkUrl;
        copy.indexNo = banner.indexNo;
        copy.advertiseType = banner.advertiseType;
        copy.status = banner.status;
        copy.createTime = banner.createTime;
        return copy;
    }

    /**
     * The product page: each amount is a link "click1@@<amount>@@<monthly at the chosen term>" and
     * each term a link "click2@@<term>@@<monthly for the chosen amount>"; getTotal(rate, amount, term),
     * which the app calls, shows the monthly repayment and total and re-points the links.
     */
    private static String productPage(String title, double rate, int[] amounts, int amount, int[] terms, int term) {
        StringBuilder body = new StringBuilder("<p>借款金额</p><p>");
        for (int a : amounts) {
            body.append("<a class=\"amt\" data-v=\"").append(a).append("\" href=\"click1@@").append(a).append("@@")
                    .append(monthly(a, rate, term)).append("\" onclick=\"pick(").append(a).append(",0)\">").append(a).append("元</a> ");
        }
        body.append("</p><p>借款期限</p><p>");
        for (int t : terms) {
            body.append("<a class=\"term\" data-v=\"").append(t).append("\" href=\"click2@@").append(t).append("@@")
                    .append(monthly(amount, rate, t)).append("\" onclick=\"pick(0,").append(t).append(")\">").append(t).append("个月</a> ");
        }
        body.append("</p><p id=\"total\">月还款 ").append(monthly(amount, rate, term)).append(" 元</p>");
        String script = "<script>var r=" + rate + ",a=" + amount + ",t=" + term + ";"
                + "function m(a,t){var p=Math.pow(1+r,t);return (Math.round(a*r*p/(p-1)*100)/100).toFixed(2);}"
                + "function show(){var i,l=document.getElementsByTagName('a');for(i=0;i<l.length;i++){var v=l[i].getAttribute('data-v');"
                + "l[i].href=l[i].className=='amt'?'click1@@'+v+'@@'+m(v,t):'click2@@'+v+'@@'+m(a,v);}"
                + "document.getElementById('total').innerHTML='月还款 '+m(a,t)+' 元，共 '+(m(a,t)*t).toFixed(2)+' 元';}"
                + "function pick(x,y){if(x)a=x;if(y)t=y;show();}"
                + "function getTotal(rate,amount,term){r=rate;if(amount)a=amount;if(term)t=term;show();}</script>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + script + "</head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** Monthly repayment of an annuity loan, to two decimals. */
    static String monthly(double amount, double rate, int term) {
        return String.format("%.2f", Loans.monthly(amount, rate, term));
    }

    private static Endpoint image(final int rgb, final int width, final int height) {
        return call -> Call.png(rgb, width, height);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
