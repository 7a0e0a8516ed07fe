/*
 * Server stand-in, part of stubs/server: the endpoints for my loans, repayment, bank cards, QR code.
 * The loans are the user's applications in Loans (the loan flows' store). The back office (the
 * static calls below, an operator's) moves a submitted application on: approve, reject or send it
 * back for changes; once approved the user picks the card to be paid to on the bind-card page
 * (PersonCenter_loan_url), which makes it WAITMONEY; payOut lends it (REPAYING) and builds the
 * repayment plan: equal monthly installments at the product's monthly rate, each split into
 * principal and interest, due a month apart from the pay-out; an installment unpaid after its date
 * makes the loan OVERDUE and accrues a fine of 1.5 times the rate per 30 days. PersonCenter_Repay
 * starts a debit of the installment now due (PROCESSING); it is settled and recorded a moment later.
 * Lists are paged by timestamp: the reply's timestamp, sent back, asks for the rows after it.
 * Per user data: "personal.lendings" (orderNo -> Lending). PersonCenter_my_bank_card lists the cards
 * bound in the make-money flow ("makemoney.bankCards"). PersonCenter_QrCode draws the image that
 * userInfo's qrCodePath names: a QR code of the user's share link (zxing).
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

public final class PersonalEndpoints {

    static final int PAGE = 10;
    /** How long a debit takes before it is settled. */
    static final long SETTLE_MILLIS = 1000;

    /** One installment of a repayment plan. */
    static final class Installment {
        int term;
        LocalDate planDate;
        BigDecimal principal;
        BigDecimal interest;
        BigDecimal paid = BigDecimal.ZERO.setScale(2);
        /** NORMAL, PROCESSING (a debit is under way) or PAID. */
        String status = "NORMAL";
    }

    /** One repayment made. */
    static final class Record {
        long time;
        int term;
        BigDecimal amount;
        String type;
    }

    /** A loan from approval on: the card it is paid to, and once lent, its plan and repayments. */
    static final class Lending {
        String ticket;
        Map<?, ?> card;
        double rate;
        final List<Installment> plan = new ArrayList<Installment>();
        /** Newest first. */
        final List<Record> records = new ArrayList<Record>();
    }

    private static final Timer SETTLER = new Timer("repay-settler", true);

    private PersonalEndpoints() {
    }

    static void register(final StubServer server) {
        server.on("PersonCenter_MyLoan", call -> {
            Store.User user = call.user();
            List<Loans.Loan> page = page(Loans.of(call.store()).list(user), call.get("timestamp"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Loans.Loan loan : page) {
                Map<String, Object> row = loanRow(loan, status(user, loan));
                row.put("description", loan.description);
                row.put("applyAmt", loan.applyAmt);
                rows.add(row);
            }
            return paged(rows, page, call.get("timestamp"));
        });
        server.on("PersonCenter_loan_url", call -> {
            Store.User user = call.user();
            Loans.Loan loan = Loans.of(call.store()).get(user, call.get("orderNo"));
            if (loan == null || !"APPROVAL".equals(loan.status)) {
                return Call.fail("3101", "该借款当前无需绑定银行卡");
            }
            Lending lending = lending(user, loan.orderNo);
            lending.ticket = Store.newToken();
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("bindCardUrl", call.base() + "h5/loanBindCard?ticket=" + lending.ticket);
            return Call.ok(data);
        });
        server.on("h5/loanBindCard", call -> bindCardPage(call));
        server.on("PersonCenter_Repayment", call -> {
            Store.User user = call.user();
            List<Loans.Loan> repaying = new ArrayList<Loans.Loan>();
            for (Loans.Loan loan : Loans.of(call.store()).list(user)) {
                if ("REPAYING".equals(loan.status)) {
                    repaying.add(loan);
                }
            }
            List<Loans.Loan> page = page(repaying, call.get("timestamp"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Loans.Loan loan : page) {
                Map<String, Object> row = loanRow(loan, status(user, loan));
                Lending lending = lending(user, loan.orderNo);
                BigDecimal remain = BigDecimal.ZERO.setScale(2);
                for (Installment installment : lending.plan) {
                    remain = remain.add(due(installment, lending.rate));
                }
                row.put("remainAmt", remain.toPlainString());
                rows.add(row);
            }
            return paged(rows, page, call.get("timestamp"));
        });
        server.on("PersonCenter_RepaymentDetail", call -> {
            Lending lending = lent(call);
            if (lending == null) {
                return Call.fail("3102", "该借款不在还款中");
            }
            long after = call.get("timestamp") == null ? Long.MIN_VALUE : Long.parseLong(call.get("timestamp"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            long last = 0;
            for (Installment installment : lending.plan) {
                long time = millis(installment.planDate);
                if (!"PAID".equals(installment.status) && time > after && rows.size() < PAGE) {
                    rows.add(installmentRow(installment, lending.rate));
                    last = time;
                }
            }
            Map<String, Object> reply = Call.ok(rows);
            reply.put("timestamp", rows.isEmpty() ? call.get("timestamp") : String.valueOf(last));
            return reply;
        });
        server.on("PersonCenter_Repay", call -> {
            final Lending lending = lent(call);
            if (lending == null) {
                return Call.fail("3102", "该借款不在还款中");
            }
            final Installment installment = current(lending);
            if (installment == null || !String.valueOf(installment.term).equals(call.get("planTerm"))) {
                return Call.fail("3103", "请按期还款");
            }
            if ("PROCESSING".equals(installment.status)) {
                return Call.fail("3104", "该期正在还款中，请勿重复提交");
            }
            final BigDecimal amount = due(installment, lending.rate);
            if (call.get("amount") == null || amount.compareTo(new BigDecimal(call.get("amount"))) != 0) {
                return Call.fail("3105", "还款金额与本期应还金额不符");
            }
            installment.status = "PROCESSING";
            final Loans.Loan loan = Loans.of(call.store()).get(call.get("orderNo"));
            SETTLER.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (server) {
                        settle(loan, lending, installment, amount, "OWNREPAYMENT");
                    }
                }
            }, SETTLE_MILLIS);
            return AccountEndpoints.ok("还款已提交，正在处理");
        });
        server.on("PersonCenter_RepaymentRecord", call -> {
            Store.User user = call.user();
            Loans.Loan loan = Loans.of(call.store()).get(user, call.get("orderNo"));
            if (loan == null) {
                return Call.fail("3102", "该借款不存在");
            }
            long before = call.get("timestamp") == null ? Long.MAX_VALUE : Long.parseLong(call.get("timestamp"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            long last = 0;
            for (Record record : lending(user, loan.orderNo).records) {
                if (record.time < before && rows.size() < PAGE) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("repayDate", day(record.time));
                    row.put("repayAmount", record.amount.toPlainString());
                    row.put("repayType", record.type);
                    row.put("repayTerm", String.valueOf(record.term));
                    row.put("repayStatus", "SUCCESS");
                    rows.add(row);
                    last = record.time;
                }
            }
            Map<String, Object> reply = Call.ok(rows);
            reply.put("timestamp", rows.isEmpty() ? call.get("timestamp") : String.valueOf(last));
            return reply;
        });
        server.on("PersonCenter_my_bank_card", call -> {
            List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
            for (Map<?, ?> card : boundCards(call.user())) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("logoUrl", card.get("logoBgUrl"));
                row.put("bankName", card.get("openBank"));
                row.put("cardType", card.get("cardType"));
                row.put("cardNo", card.get("cardNo"));
                cards.add(row);
            }
            return Call.ok(cards);
        });
        server.on("PersonCenter_QrCode", call -> new Call.Raw(qrCode(call.get("link")), "image/png"));
    }

    // ---------------- back office ----------------

    /** Approves a submitted application (TOAUDIT or AUTHING): the user may now pick the card to be paid to. */
    public static void approve(StubServer server, String orderNo) {
        move(server, orderNo, "APPROVAL", null, "TOAUDIT", "AUTHING");
    }

    /** Turns a submitted application down, with the reason the user sees. */
    public static void reject(StubServer server, String orderNo, String reason) {
        move(server, orderNo, "REJECT", reason, "TOAUDIT", "AUTHING");
    }

    /** Returns a submitted application to the user for changes, with the reason. */
    public static void sendBack(StubServer server, String orderNo, String reason) {
        move(server, orderNo, "RETREAT", reason, "TOAUDIT", "AUTHING");
    }

    /** Pays out a loan waiting for its money today. */
    public static void payOut(StubServer server, String orderNo) {
        payOut(server, orderNo, LocalDate.now());
    }

    /**
     * Pays out a loan waiting for its money (WAITMONEY) on the given day: it lends the amount
     * applied for and builds the plan from amount, term and the product's rate.
     */
    public static void payOut(StubServer server, String orderNo, LocalDate day) {
        synchronized (server) {
            Loans.Loan loan = loan(server, orderNo, "WAITMONEY");
            Lending lending = lending(server.store().user(loan.phone), orderNo);
            lending.rate = Loans.STUDENT.equals(loan.productNo) ? Loans.STUDENT_RATE : Loans.WORK_RATE;
            BigDecimal remaining = new BigDecimal(loan.applyAmt).setScale(2, RoundingMode.HALF_UP);
            int terms = Integer.parseInt(loan.applyTerm);
            // the monthly repayment the app quotes
            BigDecimal monthly = BigDecimal.valueOf(Loans.monthly(remaining.doubleValue(), lending.rate, terms)).setScale(2, RoundingMode.HALF_UP);
            lending.plan.clear();
            for (int term = 1; term <= terms; term++) {
                Installment installment = new Installment();
                installment.term = term;
                installment.planDate = day.plusMonths(term);
                installment.interest = remaining.multiply(BigDecimal.valueOf(lending.rate)).setScale(2, RoundingMode.HALF_UP);
                installment.principal = term == terms ? remaining : monthly.subtract(installment.interest);
                remaining = remaining.subtract(installment.principal);
                lending.plan.add(installment);
            }
            loan.loanAmt = loan.applyAmt;
            loan.status = "REPAYING";
        }
    }

    private static void move(StubServer server, String orderNo, String status, String reason, String... from) {
        synchronized (server) {
            Loans.Loan loan = loan(server, orderNo, from);
            loan.status = status;
            loan.description = reason;
        }
    }

    private static Loans.Loan loan(StubServer server, String orderNo, String... from) {
        Loans.Loan loan = Loans.of(server.store()).get(orderNo);
        if (loan == null) {
            throw new IllegalArgumentException("no application " + orderNo);
        }
        for (String status : from) {
            if (status.equals(loan.status)) {
                return loan;
            }
        }
        throw new IllegalStateException(orderNo + " is " + loan.status);
    }

    // ---------------- loans and plans ----------------

    /** What the server keeps of the user's loan from its approval on (made on first use). */
    private static Lending lending(Store.User user, String orderNo) {
        Map<String, Lending> lendings = user.value("personal.lendings", new LinkedHashMap<String, Lending>());
        Lending lending = lendings.get(orderNo);
        if (lending == null) {
            lending = new Lending();
            lendings.put(orderNo, lending);
        }
        return lending;
    }

    /** The lending of the user's loan being repaid that the call names, or null. */
    private static Lending lent(Call call) throws Call.StaleLogin {
        Store.User user = call.user();
        Loans.Loan loan = Loans.of(call.store()).get(user, call.get("orderNo"));
        return loan == null || !"REPAYING".equals(loan.status) ? null : lending(user, loan.orderNo);
    }

    /** The status the user sees: a loan being repaid with an installment past its date is OVERDUE. */
    private static String status(Store.User user, Loans.Loan loan) {
        if ("REPAYING".equals(loan.status)) {
            for (Installment installment : lending(user, loan.orderNo).plan) {
                if (!"PAID".equals(installment.status) && installment.planDate.isBefore(LocalDate.now())) {
                    return "OVERDUE";
                }
            }
        }
        return loan.status;
    }

    /** The first installment not yet paid. */
    private static Installment current(Lending lending) {
        for (Installment installment : lending.plan) {
            if (!"PAID".equals(installment.status)) {
                return installment;
            }
        }
        return null;
    }

    /** The fine of an installment: 1.5 times the monthly rate per 30 days past its date. */
    private static BigDecimal fine(Installment installment, double rate) {
        long days = "PAID".equals(installment.status) ? 0 : ChronoUnit.DAYS.between(installment.planDate, LocalDate.now());
        return days <= 0 ? BigDecimal.ZERO.setScale(2) : installment.principal.add(installment.interest)
                .multiply(BigDecimal.valueOf(rate * 1.5 * days / 30)).setScale(2, RoundingMode.HALF_UP);
    }

    /** What is still to be paid on an installment. */
    private static BigDecimal due(Installment installment, double rate) {
        return installment.principal.add(installment.interest).add(fine(installment, rate)).subtract(installment.paid);
    }

    private static void settle(Loans.Loan loan, Lending lending, Installment installment, BigDecimal amount, String type) {
        installment.paid = installment.paid.add(amount);
        installment.status = "PAID";
        Record record = new Record();
        record.time = System.currentTimeMillis();
        record.term = installment.term;
        record.amount = amount;
        record.type = type;
        lending.records.add(0, record);
        if (current(lending) == null) {
            loan.status = "SETTLED";
        }
    }

    private static Map<String, Object> installmentRow(Installment installment, double rate) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("planTerm", String.valueOf(installment.term));
        row.put("planDate", installment.planDate.toString());
        row.put("status", installment.status);
        row.put("Principal", installment.principal.toPlainString());
        row.put("Interest", installment.interest.toPlainString());
        row.put("FineFee", fine(installment, rate).toPlainString());
        for (String fee : new String[] {"ManageFee", "AuditFee", "HandFee", "ServiceFee"}) {
            row.put(fee, "0.00");
        }
        row.put("realAmtTotal", installment.paid.toPlainString());
        row.put("notrealAmtTotal", due(installment, rate).toPlainString());
        return row;
    }

    private static Map<String, Object> loanRow(Loans.Loan loan, String status) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("orderNo", loan.orderNo);
        row.put("productNo", loan.productNo);
        row.put("productName", Loans.STUDENT.equals(loan.productNo) ? "学生贷" : "工薪贷");
        row.put("logoPath", "");
        row.put("status", status);
        row.put("createTime", day(loan.createTime));
        row.put("loanAmt", loan.loanAmt);
        row.put("loanTerm", loan.applyTerm);
        return row;
    }

    /**
     * One page of loans (newest first) created before the timestamp; a page that ends inside a
     * run of loans made in the same millisecond takes the whole run.
     */
    private static List<Loans.Loan> page(List<Loans.Loan> loans, String timestamp) {
        long before = timestamp == null ? Long.MAX_VALUE : Long.parseLong(timestamp);
        List<Loans.Loan> page = new ArrayList<Loans.Loan>();
        for (Loans.Loan loan : loans) {
            if (loan.createTime < before
                    && (page.size() < PAGE || loan.createTime == page.get(page.size() - 1).createTime)) {
                page.add(loan);
            }
        }
        return page;
    }

    /** The reply with a page's rows and the timestamp that asks for the next page. */
    private static Map<String, Object> paged(List<Map<String, Object>> rows, List<Loans.Loan> page, String timestamp) {
        Map<String, Object> reply = Call.ok(rows);
        reply.put("timestamp", page.isEmpty() ? timestamp : String.valueOf(page.get(page.size() - 1).createTime));
        return reply;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    // ---------------- bank cards ----------------

    private static List<Map<?, ?>> boundCards(Store.User user) {
        List<Map<?, ?>> cards = new ArrayList<Map<?, ?>>();
        Object bound = user.data.get("makemoney.bankCards");
        if (bound instanceof List) {
            for (Object card : (List<?>) bound) {
                cards.add((Map<?, ?>) card);
            }
        }
        return cards;
    }

    /**
     * The page PersonCenter_loan_url names: the user's bound cards to pick the one the loan is paid
     * to; the pick (a POST of cardId) makes the loan WAITMONEY.
     */
    private static String bindCardPage(Call call) {
        String ticket = call.get("ticket");
        for (Loans.Loan loan : Loans.of(call.store()).all()) {
            Store.User user = call.store().user(loan.phone);
            Lending lending = "APPROVAL".equals(loan.status) ? lending(user, loan.orderNo) : null;
            if (lending == null || ticket == null || !ticket.equals(lending.ticket)) {
                continue;
            }
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>绑定银行卡</title></head><body>");
            for (Map<?, ?> card : boundCards(user)) {
                if (String.valueOf(card.get("id")).equals(call.get("cardId"))) {
                    lending.card = card;
                    lending.ticket = null;
                    loan.status = "WAITMONEY";
                    return page.append("<h3>绑定成功</h3><p>借款将打入").append(card.get("openBank")).append("尾号")
                            .append(card.get("cardNo")).append("的银行卡，请等待放款。</p></body></html>").toString();
                }
            }
            List<Map<?, ?>> cards = boundCards(user);
            if (cards.isEmpty()) {
                return page.append("<p>您还没有绑定银行卡，请先在“赚钱”页绑定银行卡。</p></body></html>").toString();
            }
            page.append("<h3>选择收款银行卡</h3><form method=\"post\"><input type=\"hidden\" name=\"ticket\" value=\"")
                    .append(ticket).append("\">");
            for (Map<?, ?> card : cards) {
                page.append("<p><label><input type=\"radio\" name=\"cardId\" value=\"").append(card.get("id")).append("\">")
                        .append(card.get("openBank")).append(" 尾号").append(card.get("cardNo")).append("</label></p>");
            }
            return page.append("<button type=\"submit\">确认绑定</button></form></body></html>").toString();
        }
        return "<html><head><meta charset=\"utf-8\"><title>绑定银行卡</title></head><body><p>链接已失效</p></body></html>";
    }

    // ---------------- QR code ----------------

    /** The address of the QR code image of a share link (userInfo's qrCodePath). */
    static String qrCodePath(Call call, String shareUrl) throws Exception {
        return call.base() + "PersonCenter_QrCode?link=" + URLEncoder.encode(shareUrl, "UTF-8");
    }

    /** A black-on-white PNG QR code of the text. */
    static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
