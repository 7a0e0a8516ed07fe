package info.ralrovan.personalsocialreport.other;

/**
 * How the query screen ended; a failed end is reported to the host when the screen closes.
 */
public enum ResultType {
    TYPE_SUCCESS,
    TYPE_FAILED
}
