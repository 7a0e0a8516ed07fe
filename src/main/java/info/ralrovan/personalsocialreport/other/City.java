package info.ralrovan.personalsocialreport.other;

public final class City {

    public String name;

    /** The city's code, sent with the login form. */
    public String code;
}
