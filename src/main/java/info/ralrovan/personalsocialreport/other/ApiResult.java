package info.ralrovan.personalsocialreport.other;

/**
 * Base type of what a report-server call gives back (its reply's "data").
 */
public class ApiResult {
}
