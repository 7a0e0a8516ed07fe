/*
 * Server stand-in, part of stubs/server: the endpoints of the student loan application, on the
 * store of all loan applications (Loans). The product page opens an application (its order
 * number); the login guide logs in or registers with an SMS code; steps one to three store their
 * fields and photos under the order number; the confirmation submits it (TOAUDIT);
 * Home_StuLoanDetail (also read by the work loan) returns everything stored with the step to open.
 */
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoanEndpoints {

    /** The student's photos (part names), in the order step three checks them. */
    static final List<String> STUDENT_PHOTOS = Arrays.asList("faceRecognitionProof", "idFrontPhoto", "idBackPhoto",
            "studentIdProfilePhoto", "studentIdCoverPhoto", "idHandheldPhoto");
    /** The photo fields of loanAuthInfo. */
    private static final List<String> AUTH_PHOTOS = Arrays.asList("idHandheldPhoto", "idFrontPhoto", "idBackPhoto",
            "studentIdProfilePhoto", "studentIdCoverPhoto", "faceRecognitionProof", "staffProofPhoto",
            "bankCardTransactionFlowProof");
    private static final Gson GSON = new Gson();

    private LoanEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Home_ProdectDetailApplyInfo", call -> {
            Store.User user = call.user();
            Map<String, Object> biz = bizData(call);
            String productNo = text(biz, "productNo");
            Loans.Loan loan = Loans.of(call.store()).apply(user, productNo, text(biz, "applyAmt"), text(biz, "applyTerm"),
                    text(biz, "applyMonthlyRepay"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("orderNo", loan.orderNo);
            return Call.ok(data);
        });
        server.on("Home_sendMsgCode", call -> {
            call.store().sendSms(call.get("userName"));
            return AccountEndpoints.ok("验证码已发送");
        });
        server.on("Home_loginUserGuide", call -> {
            String phone = call.get("userName");
            if (!call.store().checkSms(phone, call.get("verificationcode"))) {
                return Call.fail("2001", "验证码错误");
            }
            Store.User user = call.store().user(phone);
            if (user == null) {
                user = call.store().addUser(phone, "");
            }
            if (user.realName == null || user.realName.isEmpty()) {
                user.realName = call.get("realName");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("token", call.store().login(user));
            user.data.put("account.deviceToken", call.get("messageToken"));
            Loans.Loan loan = current(call.store(), user);
            String operType = operType(loan);
            if ("Nothing".equals(operType)) {
                loan = Loans.of(call.store()).apply(user, call.get("productNo"), call.get("applyAmt"),
                        call.get("applyTerm"), call.get("applyMonthlyrepay"));
            }
            data.put("orderNo", loan.orderNo);
            data.put("operType", operType);
            return Call.ok(data);
        });
        server.on("Home_StuStepApplyOne", call -> {
            Map<String, Object> biz = bizData(call);
            Map<String, Object> profile = map(biz.get("profile"));
            Loans.Loan loan = editable(call, text(profile, "orderNo"));
            if (loan == null) {
                return notEditable(call, text(profile, "orderNo"));
            }
            Map<String, Object> base = loan.section("loanBaseInfo");
            base.put("realName", text(profile, "realname"));
            copy(profile, base, "age", "idcard", "loanPurpose", "propertyType", "haveCar", "creditConditions");
            copy(map(biz.get("education")), loan.section("loanEduInfo"), "graduationSchool", "degree", "entranceDate", "graduateDate");
            Map<String, Object> apply = map(biz.get("loanApply"));
            loan.setTerms(text(apply, "applyAmt"), text(apply, "applyTerm"), text(apply, "applyMonthlyRepay"));
            Store.User user = call.user();
            user.realName = text(profile, "realname");
            user.idCard = text(profile, "idcard");
            loan.stepDone(1);
            return AccountEndpoints.ok("个人信息已保存");
        });
        server.on("Home_StuStepApplyTwo", call -> {
            Map<String, Object> biz = bizData(call);
            Loans.Loan loan = editable(call, text(biz, "orderNo"));
            if (loan == null) {
                return notEditable(call, text(biz, "orderNo"));
            }
            contacts(loan, biz);
            loan.stepDone(2);
            return AccountEndpoints.ok("联系人信息已保存");
        });
        server.on("Home_StuStepApplyThree", call -> {
            Map<String, Object> biz = bizData(call);
            Loans.Loan loan = editable(call, text(biz, "orderNo"));
            if (loan == null) {
                return notEditable(call, text(biz, "orderNo"));
            }
            Map<String, Object> missing = missingPhoto(call, STUDENT_PHOTOS);
            if (missing != null) {
                return missing;
            }
            loan.files.putAll(call.files);
            loan.stepDone(3);
            return AccountEndpoints.ok("照片已上传");
        });
        server.on("Home_modifyApplyInfo", call -> {
            Map<String, Object> biz = bizData(call);
            Loans.Loan loan = editable(call, text(biz, "orderNo"));
            if (loan == null) {
                return notEditable(call, text(biz, "orderNo"));
            }
            loan.setTerms(text(biz, "applyAmt"), text(biz, "applyTerm"), text(biz, "applyMonthlyRepay"));
            return AccountEndpoints.ok("借款金额和期限已修改");
        });
        server.on("Home_StuStepApplyConfirm", call -> {
            Map<String, Object> biz = bizData(call);
            Loans.Loan loan = editable(call, text(biz, "orderNo"));
            if (loan == null) {
                Map<String, Object> reply = notEditable(call, text(biz, "orderNo"));
                return withOperMsg(reply, (String) reply.get("msg"));
            }
            return confirm(loan, biz);
        });
        server.on("Home_StuLoanDetail", call -> {
            Loans.Loan loan = Loans.of(call.store()).get(call.user(), call.get("orderNo"));
            if (loan == null) {
                return Call.fail("3002", "借款申请不存在");
            }
            return Call.ok(detail(call, loan));
        });
        server.on("loanFile", call -> {
            Loans.Loan loan = Loans.of(call.store()).get(call.get("orderNo"));
            byte[] file = loan == null ? null : loan.files.get(call.get("name"));
            return file == null ? new Call.Raw(404, new byte[0], "text/plain") : new Call.Raw(file, "image/jpeg");
        });
    }

    /** What Home_StuLoanDetail answers: the application, the sections stored, the photos' URLs. */
    static Map<String, Object> detail(Call call, Loans.Loan loan) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, Object> apply = new LinkedHashMap<String, Object>();
        apply.put("productNo", loan.productNo);
        apply.put("orderNo", loan.orderNo);
        apply.put("applyAmt", loan.applyAmt);
        apply.put("applyTerm", loan.applyTerm);
        apply.put("appMonthlyRepay", loan.applyMonthlyRepay);
        apply.put("nextStep", loan.nextStep());
        data.put("loanApply", apply);
        for (String name : new String[] {"loanBaseInfo", "loanContactInfo", "loanEduInfo", "loanJobInfo"}) {
            data.put(name, loan.sections.containsKey(name) ? loan.sections.get(name) : new LinkedHashMap<String, Object>());
        }
        for (String name : new String[] {"loanLinkmanInfo", "credits"}) {
            data.put(name, loan.sections.containsKey(name) ? loan.sections.get(name) : new ArrayList<Object>());
        }
        Map<String, Object> auth = new LinkedHashMap<String, Object>();
        for (String name : AUTH_PHOTOS) {
            if (loan.files.containsKey(name)) {
                auth.put(name, Loans.fileUrl(call, loan, name));
            }
        }
        data.put("loanAuthInfo", auth);
        return data;
    }

    /**
     * The user's application that decides the login guide's operType: the newest one past
     * filling in (submitted, approved, lent), or null.
     */
    private static Loans.Loan current(Store store, Store.User user) {
        for (Loans.Loan loan : Loans.of(store).list(user)) {
            if (!"Nothing".equals(operType(loan))) {
                return loan;
            }
        }
        return null;
    }

    /** The loan's guide operType (Loans.Loan.guide), or Nothing: may apply. */
    private static String operType(Loans.Loan loan) {
        String[] guide = loan == null ? null : loan.guide();
        return guide == null ? "Nothing" : guide[0];
    }

    /** The logged-in user's application with this order number, if it may still be changed; else null. */
    static Loans.Loan editable(Call call, String orderNo) throws Call.StaleLogin {
        Loans.Loan loan = Loans.of(call.store()).get(call.user(), orderNo);
        return loan != null && loan.editable() ? loan : null;
    }

    /** Why editable() gave null. */
    static Map<String, Object> notEditable(Call call, String orderNo) throws Call.StaleLogin {
        return Loans.of(call.store()).get(call.user(), orderNo) == null ? Call.fail("3002", "借款申请不存在")
                : Call.fail("3003", "该借款申请已提交，不能修改");
    }

    /** Step two (both loans): the contact data, addresses and contacts. */
    static void contacts(Loans.Loan loan, Map<String, Object> biz) {
        Map<String, Object> contact = loan.section("loanContactInfo");
        copy(biz, contact, "qq", "mobile");
        List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
        for (Object item : list(biz.get("address"))) {
            Map<String, Object> sent = map(item);
            Map<String, Object> address = new LinkedHashMap<String, Object>();
            address.put("addressType", text(sent, "type"));
            copy(sent, address, "province", "city", "district", "street");
            addresses.add(address);
        }
        contact.put("address", addresses);
        List<Map<String, Object>> linkmans = new ArrayList<Map<String, Object>>();
        for (Object item : list(biz.get("linkmans"))) {
            Map<String, Object> linkman = new LinkedHashMap<String, Object>();
            copy(map(item), linkman, "relation", "name", "phone", "workUnit", "position");
            linkmans.add(linkman);
        }
        loan.sections.put("loanLinkmanInfo", linkmans);
    }

    /** A "3004" reply naming the first of the photos the call did not send, or null when it sent them all. */
    static Map<String, Object> missingPhoto(Call call, List<String> names) {
        for (String name : names) {
            byte[] file = call.files.get(name);
            if (file == null || file.length == 0) {
                return Call.fail("3004", "缺少照片：" + name);
            }
        }
        return null;
    }

    /** The confirmation (both loans): submits the application once all its steps are done. */
    static Map<String, Object> confirm(Loans.Loan loan, Map<String, Object> biz) {
        if (loan.stepsDone < loan.steps()) {
            return withOperMsg(Call.fail("3005", "资料未填写完整"), "请先完成第" + loan.nextStep() + "步的资料");
        }
        loan.setTerms(text(biz, "applyAmt"), text(biz, "applyTerm"), text(biz, "applyMonthlyRepay"));
        loan.submit();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("operMsg", "申请已提交，请等待审核");
        data.put("operType", "Nothing");
        return Call.ok(data);
    }

    static Map<String, Object> withOperMsg(Map<String, Object> reply, String operMsg) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("operMsg", operMsg);
        reply.put("data", data);
        return reply;
    }

    /** The request's bizData JSON as a map (empty when absent). */
    static Map<String, Object> bizData(Call call) {
        return map(GSON.fromJson(call.get("bizData"), Map.class));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<Object>();
    }

    static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** Puts each key's text from one map into the other. */
    static void copy(Map<String, Object> from, Map<String, Object> to, String... keys) {
        for (String key : keys) {
            to.put(key, text(from, key));
        }
    }
}
