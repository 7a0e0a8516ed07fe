/*
 * Server stand-in, part of stubs/server: the endpoints for the work (payroll) loan application
 * steps, on the same store of applications as the student loans (Loans). Step one stores the
 * personal, job and education data with amount and term; step two the contacts and addresses;
 * step three the photos; welabauth gives the lending SDK's access token (its sign) to the user of
 * a mobile number; step four stores the authorisation flags (read back as credits); the
 * confirmation submits the application once all four steps are done. Home_StuLoanDetail
 * (LoanEndpoints) returns what is stored here.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkLoanEndpoints {

    /** The photos step three must send (part names); the bank statement is optional. */
    static final List<String> PHOTOS = Arrays.asList("faceRecognitionProof", "idFrontPhoto", "idBackPhoto",
            "staffProofPhoto", "idHandheldPhoto");
    static final String BANK_STATEMENT = "bankCardTransactionFlowProof";
    /** Step four's flags that are read back as credits (creditType = flag name). */
    private static final String[] CREDITS = {"taobao", "credit", "sina"};

    private WorkLoanEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Home_WorkStepApplyOne", call -> {
            Map<String, Object> biz = LoanEndpoints.bizData(call);
            Map<String, Object> profile = LoanEndpoints.map(biz.get("profile"));
            Loans.Loan loan = workLoan(call, LoanEndpoints.text(profile, "orderNo"));
            if (loan == null) {
                return refusal(call, LoanEndpoints.text(profile, "orderNo"));
            }
            Map<String, Object> base = loan.section("loanBaseInfo");
            base.put("realName", LoanEndpoints.text(profile, "realname"));
            LoanEndpoints.copy(profile, base, "idcard", "age", "marriage", "loanPurpose", "propertyType", "haveCar", "creditConditions");
            LoanEndpoints.copy(LoanEndpoints.map(biz.get("company")), loan.section("loanJobInfo"),
                    "companyName", "companyPhone", "department", "position", "entryTime", "monthlyIncome");
            LoanEndpoints.copy(LoanEndpoints.map(biz.get("education")), loan.section("loanEduInfo"), "graduationSchool", "degree");
            Map<String, Object> apply = LoanEndpoints.map(biz.get("loanApply"));
            loan.setTerms(LoanEndpoints.text(apply, "applyAmt"), LoanEndpoints.text(apply, "applyTerm"),
                    LoanEndpoints.text(apply, "applyMonthlyRepay"));
            Store.User user = call.user();
            user.realName = LoanEndpoints.text(profile, "realname");
            user.idCard = LoanEndpoints.text(profile, "idcard");
            loan.stepDone(1);
            return AccountEndpoints.ok("个人信息已保存");
        });
        server.on("Home_WorkStepApplyTwo", call -> {
            Map<String, Object> biz = LoanEndpoints.bizData(call);
            Loans.Loan loan = workLoan(call, LoanEndpoints.text(biz, "orderNo"));
            if (loan == null) {
                return refusal(call, LoanEndpoints.text(biz, "orderNo"));
            }
            LoanEndpoints.contacts(loan, biz);
            loan.stepDone(2);
            return AccountEndpoints.ok("联系人信息已保存");
        });
        server.on("Home_WorkStepApplyThree", call -> {
            Map<String, Object> biz = LoanEndpoints.bizData(call);
            Loans.Loan loan = workLoan(call, LoanEndpoints.text(biz, "orderNo"));
            if (loan == null) {
                return refusal(call, LoanEndpoints.text(biz, "orderNo"));
            }
            Map<String, Object> missing = LoanEndpoints.missingPhoto(call, PHOTOS);
            if (missing != null) {
                return missing;
            }
            for (String name : PHOTOS) {
                loan.files.put(name, call.files.get(name));
            }
            byte[] statement = call.files.get(BANK_STATEMENT);
            if (statement != null && statement.length > 0) {
                loan.files.put(BANK_STATEMENT, statement);
            }
            loan.stepDone(3);
            return AccountEndpoints.ok("照片已上传");
        });
        server.on("welabauth", call -> {
            Store.User user = call.store().user(call.get("mobile"));
            if (user == null || user.token == null) {
                return Call.fail("3006", "用户不存在或未登录");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("sign", AlrorexEndpoints.issueSign(user));
            return Call.ok(data);
        });
        server.on("Home_WorkStepApplyFour", call -> {
            Map<String, Object> biz = LoanEndpoints.bizData(call);
            Loans.Loan loan = workLoan(call, LoanEndpoints.text(biz, "orderNo"));
            if (loan == null) {
                return refusal(call, LoanEndpoints.text(biz, "orderNo"));
            }
            List<Map<String, Object>> credits = new ArrayList<Map<String, Object>>();
            for (String type : CREDITS) {
                Map<String, Object> credit = new LinkedHashMap<String, Object>();
                credit.put("creditType", type);
                credit.put("creditStatus", "1".equals(LoanEndpoints.text(biz, type)) ? "1" : "0");
                credits.add(credit);
            }
            loan.sections.put("credits", credits);
            LoanEndpoints.copy(biz, loan.section("authFlags"), "taobao", "zhifubao", "credit", "sina", "contact", "sSecurity", "mobileAuth");
            loan.stepDone(4);
            return AccountEndpoints.ok("信用信息已保存");
        });
        server.on("Home_WorkStepApplyConfirm", call -> {
            Map<String, Object> biz = LoanEndpoints.bizData(call);
            Loans.Loan loan = workLoan(call, LoanEndpoints.text(biz, "orderNo"));
            if (loan == null) {
                Map<String, Object> reply = refusal(call, LoanEndpoints.text(biz, "orderNo"));
                return LoanEndpoints.withOperMsg(reply, (String) reply.get("msg"));
            }
            return LoanEndpoints.confirm(loan, biz);
        });
    }

    /** The logged-in user's work loan with this order number, if it may still be changed; else null. */
    private static Loans.Loan workLoan(Call call, String orderNo) throws Call.StaleLogin {
        Loans.Loan loan = LoanEndpoints.editable(call, orderNo);
        return loan != null && Loans.WORK.equals(loan.productNo) ? loan : null;
    }

    /** Why workLoan() gave null. */
    private static Map<String, Object> refusal(Call call, String orderNo) throws Call.StaleLogin {
        Loans.Loan loan = Loans.of(call.store()).get(call.user(), orderNo);
        return loan != null && !Loans.WORK.equals(loan.productNo) ? Call.fail("3007", "该借款申请不是工薪贷")
                : LoanEndpoints.notEditable(call, orderNo);
    }

}
