/*
 * Describes an authorization status response: a numeric ret value, string flags for cache use and
 * third-party calls, a completion boolean, and an AuthEntity that groups five authorization items.
 * Each item type has the same five fields, a title, a description, two booleans and a status
 * string, but the types share no parent, so code that walks all five must name each one. Unlike
 * the other response models in this package, this class does not extend ResponseModel.
 */
package com.dornenex.puhui.models.home.network.resmodel;

/**
 * ret is an int and authComplete a boolean, so when never set they read as 0 and false rather than
 * null; a caller can't tell a missing value from a real 0 or false.
 */
public class RespAuthorizeModel { private int ret; private String useCache; private AuthEntity auth; private String callThirdPartyStat; private String isCallThirdParty; private boolean authComplete; public void setRet(int ret) {
    this.ret = ret;
}

    /**
     * useCache is text rather than a boolean, so its value is kept exactly as received and any
     * caller must compare it as a string.
     */
    public void setUseCache(String useCache) {
        this.useCache = useCache;
    }

    public void setAuth(AuthEntity auth) {
        this.auth = auth;
    }

    public void setCallThirdPartyStat(String callThirdPartyStat) {
        this.callThirdPartyStat = callThirdPartyStat;
    }

    /**
     * callThirdPartyStat and isCallThirdParty are separate strings; setting one leaves the other
     * untouched.
     */
    public void setIsCallThirdParty(String isCallThirdParty) {
        this.isCallThirdParty = isCallThirdParty;
    }

    public void setAuthComplete(boolean authComplete) {
        this.authComplete = authComplete;
    }

    public int getRet() {
        return ret;
    }

    public String getUseCache() {
        return useCache;
    }

    public AuthEntity getAuth() {
        return auth;
    }

    public String getCallThirdPartyStat() {
        return callThirdPartyStat;
    }

    public String getIsCallThirdParty() {
        return isCallThirdParty;
    }

    /**
     * authComplete is stored apart from the item flags in auth; nothing here derives it from their
     * isAuth values, so the two can disagree.
     */
    public boolean isAuthComplete() {
        return authComplete;
    }

    /**
     * Groups the five authorization items; each reference is null until its setter runs, so a
     * caller must check an item before reading its flags.
     */
    public static class AuthEntity {
        private PersonalSocialReportEntity personalSocialReport;
        /**
         * Stores the reference as given, so later changes to the passed object show through
         * getPersonalSocialReport.
         */
        public void setPersonalSocialReport(
                PersonalSocialReportEntity personalSocialReport) {
            this.personalSocialReport = personalSocialReport;
        }

        public void setCreditcard(CreditcardEntity creditcard) {
            this.creditcard = creditcard;
        }

        public void setAlipay(AlipayEntity alipay) {
            this.alipay = alipay;
        }

        public void setSinaAuth(SinaAuthEntity sinaAuth) {
            this.sinaAuth = sinaAuth;
        }

        public void setPhonebook(PhonebookEntity phonebook) {
            this.phonebook = phonebook;
        }

        public PersonalSocialReportEntity getPersonalSocialReport() {
            return personalSocialReport;
        }

        public CreditcardEntity getCreditcard() {
            return creditcard;
        }

        public AlipayEntity getAlipay() {
            return alipay;
        }

        public SinaAuthEntity getSinaAuth() {
            return sinaAuth;
        }

        public PhonebookEntity getPhonebook() {
            return phonebook;
        }

        /**
         * The remaining four item fields are declared here, after the methods that use them, which
         * Java allows because field order inside a class does not limit access from its methods.
         * PersonalSocialReportEntity then opens the first of five item types with identical
         * fields.
         */
        private CreditcardEntity creditcard; private AlipayEntity alipay; private SinaAuthEntity sinaAuth; private PhonebookEntity phonebook; public static class PersonalSocialReportEntity { private String title; private boolean needAuth; private String desc; private boolean isAuth; private String authStatus; public void setTitle(String title) {
            this.title = title;
        }

            /**
             * needAuth and isAuth are set separately and neither is derived from authStatus, so
             * the three can disagree unless the sender keeps them consistent.
             */
            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * Named isIsAuth because the field is itself called isAuth and boolean getters here
             * take the is prefix; setIsAuth is its pair.
             */
            public boolean isIsAuth() {
                return isAuth;
            }

            public String getAuthStatus() {
                return authStatus;
            }
        }

        /**
         * Same five fields and accessors as PersonalSocialReportEntity, kept as a separate type,
         * so a change to one item type must be repeated in the other four.
         */
        public static class CreditcardEntity { private String title; private boolean needAuth; private String desc; private boolean isAuth; private String authStatus; public void setTitle(String title) {
            this.title = title;
        }

            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isIsAuth() {
                return isAuth;
            }

            public String getAuthStatus() {
                return authStatus;
            }
        }

        /**
         * Another copy of the item shape, held in the alipay field of AuthEntity.
         */
        public static class AlipayEntity { private String title; private boolean needAuth; private String desc; private boolean isAuth; private String authStatus; public void setTitle(String title) {
            this.title = title;
        }

            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isIsAuth() {
                return isAuth;
            }

            public String getAuthStatus() {
                return authStatus;
            }
        }

        /**
         * Item type for the sinaAuth field, with the same defaults: null strings and false
         * booleans until set.
         */
        public static class SinaAuthEntity { private String title; private boolean needAuth; private String desc; private boolean isAuth; private String authStatus; public void setTitle(String title) {
            this.title = title;
        }

            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isIsAuth() {
                return isAuth;
            }

            public String getAuthStatus() {
                return authStatus;
            }
        }

        /**
         * Item type for the phonebook field, the last of the five copies of the shape.
         */
        public static class PhonebookEntity { private String title; private boolean needAuth; private String desc; private boolean isAuth; private String authStatus; public void setTitle(String title) {
            this.title = title;
        }

            public void setNeedAuth(boolean needAuth) {
                this.needAuth = needAuth;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setIsAuth(boolean isAuth) {
                this.isAuth = isAuth;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getTitle() {
                return title;
            }

            public boolean isNeedAuth() {
                return needAuth;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * Returns false both when the item is reported as not authorized and when no value was
             * ever set.
             */
            public boolean isIsAuth() {
                return isAuth;
            }

            public String getAuthStatus() {
                return authStatus;
            }
        }
    }
}
