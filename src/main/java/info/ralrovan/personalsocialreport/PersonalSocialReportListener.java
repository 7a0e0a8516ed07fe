package info.ralrovan.personalsocialreport;

/**
 * The host's answer: 1000 with the report's JSON; 1001 the start failed; 1003 the query failed;
 * 1004 the report could not be had.
 */
public interface PersonalSocialReportListener {

    void onResult(int code, String msg);
}
