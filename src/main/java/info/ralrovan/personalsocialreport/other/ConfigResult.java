package info.ralrovan.personalsocialreport.other;

import java.util.List;

/**
 * The app's config from the report server: its login form, login types, report items (extras),
 * and the description and note shown above the form.
 */
public final class ConfigResult extends ApiResult {

    private List<FormField> fields;

    private List<String> types;

    private List<String> extras;

    private String description;

    private String note;

    public final List<FormField> getFields() {
        return fields;
    }

    public final List<String> getTypes() {
        return types;
    }

    public final List<String> getExtras() {
        return extras;
    }

    public final String getDescription() {
        return description;
    }

    public final String getNote() {
        return note;
    }
}
