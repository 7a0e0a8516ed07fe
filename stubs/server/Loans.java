/*
 * Server stand-in, part of stubs/server: the store of all loan applications (student and work),
 * by order number. Each application keeps its product, amount and term, its status (a LoanStatus
 * code of lefu.db's dictionary), the fields each step sent (in the sections Home_StuLoanDetail
 * returns), the files uploaded (served back by the "loanFile" path) and how many steps are done.
 * Statuses: APPLYING while being filled in; TOAUDIT once submitted; then AUTHING, APPROVAL,
 * REJECT, RETREAT (returned for changes, editable again), WAITMONEY, REPAYING, OVERDUE, SETTLED.
 * One store per server: Loans.of(call.store()).
 */
package server;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Loans {

    /** Product numbers: the student loan and the work (payroll) loan. */
    public static final String STUDENT = "WLD_00000001_001";
    public static final String WORK = "WLD_00000001_002";
    /** Monthly rates of the two products (the app's AppConfig.interestRateHigh / interestRateLow). */
    static final double STUDENT_RATE = 0.018166666666666668;
    static final double WORK_RATE = 0.014;

    /**
     * Where a loan in this status sends the user instead of a new application, and why
     * ({operType, operMsg}). No entry (APPLYING, REJECT, SETTLED): may apply.
     */
    private static final Map<String, String[]> GUIDES = new LinkedHashMap<String, String[]>();

    static {
        String[] review = {"MyLoanRedirect", "您已有一笔借款申请在处理中，请在我的借款中查看"};
        for (String status : new String[] {"TOAUDIT", "AUTHING", "RETREAT", "WAITMONEY"}) {
            GUIDES.put(status, review);
        }
        GUIDES.put("APPROVAL", new String[] {"MyLoanSign", "您的借款申请已审批通过，请在我的借款中签约"});
        GUIDES.put("REPAYING", new String[] {"MyRepayRedirect", "您有一笔借款正在还款中"});
        GUIDES.put("OVERDUE", new String[] {"MyRepayRedirect", "您有一笔借款已逾期，请尽快还款"});
    }

    /** One application. */
    public static final class Loan {
        public final String orderNo;
        /** Phone of the user it belongs to. */
        public final String phone;
        public final String productNo;
        /** "stu" or "work", from the product. */
        public final String type;
        public final long createTime;
        public String applyAmt;
        public String applyTerm;
        public String applyMonthlyRepay;
        /** LoanStatus code (dictionary dict_id). */
        public String status = "APPLYING";
        /** Reason shown with REJECT / RETREAT. */
        public String description;
        /** Amount actually lent (set on payout). */
        public String loanAmt;
        /** Number of fill-in steps done (student 3, work 4; the confirmation comes after them). */
        public int stepsDone;
        /**
         * The steps' fields by section, as Home_StuLoanDetail returns them: loanBaseInfo,
         * loanContactInfo, loanEduInfo, loanJobInfo (maps), loanLinkmanInfo, credits (lists).
         */
        public final Map<String, Object> sections = new LinkedHashMap<String, Object>();
        /** Uploaded files by part name (faceRecognitionProof, idFrontPhoto, ...). */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Loan(String orderNo, String phone, String productNo, long createTime) {
            this.orderNo = orderNo;
            this.phone = phone;
            this.productNo = productNo;
            this.type = WORK.equals(productNo) ? "work" : "stu";
            this.createTime = createTime;
        }

        /** Fill-in steps of this type: 3 for students, 4 for work. */
        public int steps() {
            return "work".equals(type) ? 4 : 3;
        }

        /** The step the app opens: the first one not done, or steps() + 1 (the confirmation) when all are. */
        public String nextStep() {
            return String.valueOf(Math.min(stepsDone, steps()) + 1);
        }

        /** Marks the step (1-based) done. */
        public void stepDone(int step) {
            stepsDone = Math.max(stepsDone, step);
        }

        /** {operType, operMsg} of where this loan sends the user instead of a new application; null: may apply. */
        public String[] guide() {
            return GUIDES.get(status);
        }

        /** True while the user may change it (APPLYING, or RETREAT: returned for changes). */
        public boolean editable() {
            return "APPLYING".equals(status) || "RETREAT".equals(status);
        }

        /** Sets amount, term and monthly repayment where given (non-null). */
        public void setTerms(String amt, String term, String monthly) {
            if (amt != null) {
                applyAmt = amt;
            }
            if (term != null) {
                applyTerm = term;
            }
            if (monthly != null) {
                applyMonthlyRepay = monthly;
            }
        }

        /** Submits it for review (status TOAUDIT). */
        public void submit() {
            status = "TOAUDIT";
            description = null;
        }

        /** A section map, made empty on first use. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> section(String name) {
            Object section = sections.get(name);
            if (!(section instanceof Map)) {
                section = new LinkedHashMap<String, Object>();
                sections.put(name, section);
            }
            return (Map<String, Object>) section;
        }
    }

    private static final Map<Store, Loans> STORES = new IdentityHashMap<Store, Loans>();

    private final Map<String, Loan> loans = new LinkedHashMap<String, Loan>();
    private int sequence;

    private Loans() {
    }

    /** The applications kept with this store. */
    public static synchronized Loans of(Store store) {
        Loans loans = STORES.get(store);
        if (loans == null) {
            loans = new Loans();
            STORES.put(store, loans);
        }
        return loans;
    }

    /** Creates an application (status APPLYING) for the user, with a new order number. */
    public synchronized Loan create(Store.User user, String productNo, String amt, String term, String monthly) {
        long now = System.currentTimeMillis();
        String orderNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", now, ++sequence % 10000);
        Loan loan = new Loan(orderNo, user.phone, productNo, now);
        loan.setTerms(amt, term, monthly);
        loans.put(orderNo, loan);
        return loan;
    }

    /** The user's open application of the product (APPLYING), its terms set where given; else a new one. */
    public synchronized Loan apply(Store.User user, String productNo, String amt, String term, String monthly) {
        Loan loan = open(user, productNo);
        if (loan == null) {
            return create(user, productNo, amt, term, monthly);
        }
        loan.setTerms(amt, term, monthly);
        return loan;
    }

    /** The application with this order number, or null. */
    public synchronized Loan get(String orderNo) {
        return orderNo == null ? null : loans.get(orderNo);
    }

    /** The user's own application with this order number, or null. */
    public synchronized Loan get(Store.User user, String orderNo) {
        Loan loan = get(orderNo);
        return loan != null && loan.phone.equals(user.phone) ? loan : null;
    }

    /** The user's applications, newest first. */
    public synchronized List<Loan> list(Store.User user) {
        List<Loan> list = new ArrayList<Loan>();
        for (Loan loan : loans.values()) {
            if (loan.phone.equals(user.phone)) {
                list.add(0, loan);
            }
        }
        return list;
    }

    /** All applications, newest first (for a back office). */
    public synchronized List<Loan> all() {
        List<Loan> list = new ArrayList<Loan>(loans.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** The user's newest application of the product still being filled in (APPLYING), or null. */
    public synchronized Loan open(Store.User user, String productNo) {
        for (Loan loan : list(user)) {
            if (loan.productNo.equals(productNo) && "APPLYING".equals(loan.status)) {
                return loan;
            }
        }
        return null;
    }

    /** Monthly repayment of an annuity loan, rounded to cents (as CommonUtils.calculateRepayment). */
    static double monthly(double amount, double rate, int term) {
        double p = Math.pow(1 + rate, term);
        return (double) Math.round(amount * rate * p / (p - 1) * 100) / 100;
    }

    /** The URL that serves an uploaded file, on the host the call came to. */
    public static String fileUrl(Call call, Loan loan, String name) {
        return call.base() + "loanFile?orderNo=" + loan.orderNo + "&name=" + name;
    }
}
