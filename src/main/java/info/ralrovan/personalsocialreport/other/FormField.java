package info.ralrovan.personalsocialreport.other;

/**
 * One row of the login form: the key it is sent under, its label, and for "vcode" the check-code
 * page's address.
 */
public final class FormField {

    public String key;

    public String label;

    public String value;
}
